package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.addImage;

import android.Manifest;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Asks for the storage permission before the photo is searched for, the way PermissionsDispatcher
 * does: the rationale first where Android advises it, then the request, then the result.
 */
final class ProfilePicPermissionHelper {
    private static final int REQUEST_FILE_SEARCH = 7;
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private ProfilePicPermissionHelper() {
    }

    static void requestFileSearch(AddPermissionProfilePicFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.requireContext(), PERMISSIONS)) {
            target.openFileSearch();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
            target.requestStoragePermission(new PermissionRequest() {
                @Override
                public void proceed() {
                    target.requestPermissions(PERMISSIONS, REQUEST_FILE_SEARCH);
                }

                @Override
                public void cancel() {
                    target.showStoragePermissionDenied();
                }
            });
        } else {
            target.requestPermissions(PERMISSIONS, REQUEST_FILE_SEARCH);
        }
    }

    /**
     * Denied with "don't ask again" (no rationale advised any more) is told apart.
     */
    static void onRequestPermissionsResult(AddPermissionProfilePicFragment target, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_FILE_SEARCH) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            target.openFileSearch();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
            target.showStoragePermissionDenied();
        } else {
            target.showStoragePermissionDeniedAgain();
        }
    }
}
