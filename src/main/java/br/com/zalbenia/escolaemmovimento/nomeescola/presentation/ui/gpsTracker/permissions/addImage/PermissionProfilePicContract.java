package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.addImage;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsUserPermission;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.searchFiles.FileData;

public interface PermissionProfilePicContract {

    interface View {
        void showLoading(boolean show);

        void showPermission(GpsUserPermission permission);

        void onImageUploaded();

        void showError(Exception e);

        /** When finishActivity is true, the message's action goes back. */
        void showMessage(int messageRes, boolean finishActivity);
    }

    interface Presenter {
        void attachView(View view);

        /** Detaches the view and stops what runs for it. */
        void onDestroy();

        void uploadImage(FileData fileData);

        /** Whether the photo may be changed; says why not where it may not. */
        boolean canSave();

        void revokePermission();
    }
}
