/*
 * Drives a screen that shows one GPS user permission, where the user can upload a photo for its
 * person and revoke the permission. attachView registers this presenter as the session view of the
 * resources presenter and, if no client resources are held yet, starts loading them. Either
 * onResourceLoaded or onResourceError then stores the result, and canSave reads its photo-change
 * flag. Upload and revoke report back through callbacks that update the shared gpsUserPermission
 * and the revoked flag. Each view call is guarded because onDestroy may detach the view before a
 * callback arrives.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.addImage;

import br.com.zalbenia.escolaemmovimento.muticom.R;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.listeners.Callback;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.api.GpsService;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.api.ImageService;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.ServiceResponse;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsUserPermission;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.ClientsResource;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.BasePresenter;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.resources.PresenterContract;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.searchFiles.FileData;

public final class GpsPermissionPresenter extends BasePresenter
        implements PermissionProfilePicContract.Presenter, PresenterContract.SessionView {

    private final User user;
    private final ImageService service;
    private final PresenterContract.Presenter resourcesPresenter;
    private final GpsUserPermission gpsUserPermission;
    private final GpsService gpsService;

    private PermissionProfilePicContract.View view;
    /**
     * The uri string of the file being uploaded; the success callback copies it into the
     * permission details, and the error callback clears it.
     */
    private String imageUri;
    /**
     * Null until a load finishes; while it stays null, each attachView requests the resources
     * again.
     */
    private ClientsResource resource;
    /**
     * Set only by a successful revoke; once true, canSave refuses for the rest of this presenter's
     * life.
     */
    private boolean revoked;

    public GpsPermissionPresenter(GpsUserPermission mGpsUserPermission, User mUser,
                                  ImageService mService,
                                  PresenterContract.Presenter mResourcesPresenter,
                                  GpsService mGpsService) {
        gpsUserPermission = mGpsUserPermission;
        user = mUser;
        service = mService;
        resourcesPresenter = mResourcesPresenter;
        gpsService = mGpsService;
    }

    @Override
    public void onResourceLoaded(ClientsResource resource) {
        if (view != null)
            view.showLoading(false);
        // Stored even when no view is attached, so a later attachView skips the reload.
        this.resource = resource;
    }

    @Override
    public void onResult(boolean success, String action) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (view != null) {
            view.showLoading(false);
        }
        view = null;
        // Unregistering stops the resources presenter from calling back into a screen that is
        // gone.
        resourcesPresenter.setSessionView(null);
        service.dispose();
    }

    @Override
    public void uploadImage(FileData fileData) {
        if (fileData != null) {
            if (view != null) {
                view.showLoading(true);
            }
            // Kept in a field because the upload callback reads it later; a null fileData does
            // nothing and shows no loading.
            imageUri = fileData.getUri().toString();
            service.uploadImage(fileData, gpsUserPermission.getPersonId(), new Callback<ServiceResponse>() {
                @Override
                public void onSuccess(ServiceResponse response) {
                    if (view != null) {
                        view.showLoading(false);
                    }
                    // The local uri replaces the image url in the shared details, so the next
                    // showPermission displays the new photo without fetching the permission again.
                    gpsUserPermission.details.imageUrl = imageUri;
                    if (view != null) {
                        view.showPermission(gpsUserPermission);
                    }
                    if (view != null) {
                        view.onImageUploaded();
                    }
                }

                @Override
                public void onError(Exception e) {
                    if (view != null) {
                        view.showLoading(false);
                    }
                    imageUri = null;
                    if (view != null) {
                        view.showPermission(gpsUserPermission);
                    }
                    if (view != null) {
                        if (e == null) {
                            throw new NullPointerException();
                        }
                        view.showError(e);
                    }
                }
            });
        }
    }

    @Override
    public void attachView(PermissionProfilePicContract.View v) {
        view = v;
        // Registered before loadResources so the load result can reach onResourceLoaded or
        // onResourceError.
        resourcesPresenter.setSessionView(this);

        // If onResourceError handed over a null resource, this branch runs again on the next
        // attach and retries the load.
        if (resource == null) {
            if (view != null) {
                view.showLoading(true);
            }
            resourcesPresenter.loadResources(user, false);
        }
    }

    @Override
    public void onResourceError(Exception e, ClientsResource resource) {
        if (view != null) {
            view.showLoading(false);
        }
        // The resource passed with the error is kept as given, even if it is null.
        this.resource = resource;
    }

    // Refused after a revoke, or when the resource flag is set and a photo is already present.
    @Override
    public boolean canSave() {
        // A missing resource or a null flag both count as false. Example: flag true with an
        // imageUrl set returns false and shows change_photo_error; flag true with no imageUrl
        // returns true.
        final Boolean blockPhotoChange = resource != null ? resource.getBlockPhotoChange() : null;
        final boolean needPermission = blockPhotoChange != null ? blockPhotoChange : false;
        if (revoked || (needPermission && gpsUserPermission.details.imageUrl != null)) {
            if (view != null) {
                view.showMessage(R.string.change_photo_error, false);
            }
            return false;
        }

        return true;
    }

    @Override
    public void revokePermission() {
        if (view != null) {
            view.showLoading(true);
        }

        // The request is added to the disposables held by BasePresenter instead of being kept in a
        // field here.
        getDisposables().addAll(gpsService.revokePermission(gpsUserPermission.id, new Callback<ServiceResponse>() {
            @Override
            public void onSuccess(ServiceResponse response) {
                // Set before any view update, so canSave refuses even if the screen was detached
                // while the request ran.
                revoked = true;

                if (view != null) {
                    view.showPermission(gpsUserPermission);
                }
                if (view != null) {
                    view.showLoading(false);
                }
                if (view != null) {
                    view.showMessage(R.string.revoke_permission_success, true);
                }
            }

            @Override
            public void onError(Exception e) {
                // A failed revoke leaves saving allowed, subject to the photo flag.
                revoked = false;
                if (view != null) {
                    view.showLoading(false);
                }
                if (view != null) {
                    if (e == null) {
                        throw new NullPointerException();
                    }
                    view.showError(e);
                }
            }
        }));
    }
}
