/*
 * Shows one GPS user permission (name, document, reference and photo) and lets the user replace
 * its photo or revoke it. onCreateView reads a serialized permission and a read-only flag from the
 * arguments, binds the views, builds the presenters through Dagger and fills the screen; in
 * read-only mode both action buttons are hidden. Both presenters are attached in onResume and
 * released in onPause. They are also attached again before activity and permission results are
 * handled, since those callbacks can run while the presenters are released. A photo change passes
 * through canSave, ProfilePicPermissionHelper and the file-search presenter, and the chosen file
 * goes to the main presenter's uploadImage.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.addImage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import br.com.zalbenia.escolaemmovimento.muticom.R;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.parsers.gpsTracker.GpsUserPermissionParser;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.serializers.gpsTracker.GpsUserPermissionSerializer;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsPermissionDetails;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsUserPermission;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.fragments.BaseFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.di.ActivityModule;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.searchFiles.FileData;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.searchFiles.FileSearchContract;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.addImage.di.DaggerPermissionComponent;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.addImage.di.PermissionComponent;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.addImage.di.PermissionModule;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.images.cropImage.CropImageActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.utils.Utils;
import br.com.zalbenia.escolaemmovimento.nomeescola.utils.drawables.DrawableFactory;
import permissions.dispatcher.PermissionRequest;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.HashMap;

import javax.inject.Inject;

public final class AddPermissionProfilePicFragment
        extends BaseFragment
        implements
            FileSearchContract.FileSearchView,
            PermissionProfilePicContract.View {

    private HashMap mViewCache;

    /**
     * Set by ButterKnife.bind in onCreateView and used in onDestroyView; unbinding the same
     * binding twice throws IllegalStateException.
     */
    private Unbinder mUnbinder;

    /**
     * Both presenters are null until injectDependencies runs in onCreateView; every use checks and
     * throws UninitializedPropertyAccessException if one is still missing.
     */
    @Inject
    public PermissionProfilePicContract.Presenter  mPresenter;

    @Inject
    public FileSearchContract.FileSearchPresenter mSearchFilePresenter;

    /**
     * These view fields are filled by the binding's constructor and set back to null by unbind, so
     * they are usable only between onCreateView and onDestroyView.
     */
    @BindView(R.id.change_profile_pic_image)
    public ImageView mProfilePicImage;
    @BindView(R.id.gps_user_permission_doc)
    public TextView mProfileDocTxt;
    @BindView(R.id.gps_user_permission_ref)
    public TextView mProfileRefTxt;
    @BindView(R.id.gps_user_permission_name)
    public TextView mProfileNameTxt;
    @BindView(R.id.change_profile_pic_btn)
    public Button mChangePicBtn;
    @BindView(R.id.revoke_permission_btn)
    public Button mRevokePermissionBtn;

    /**
     * Runs the superclass step first, then unbinds the views and clears the view cache. A null cache
     * is skipped.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.mUnbinder.unbind();
        this.clearViewCache();
    }

    /**
     * Builds the permission component from the current user and the permission on screen, then
     * injects both presenters into this fragment. It throws a NullPointerException whenever getContext()
     * yields no Context.
     */
    private final void injectDependencies(User user, GpsUserPermission gpsUserPermission) {
        PermissionComponent.PermissionComponentBuilder builder = DaggerPermissionComponent.builder().appComponent(getAppComponent());
        Context context = getContext();
        if (context == null) {
            Intrinsics.throwNpe();
        }

        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
        builder = builder.permissionModule(new PermissionModule(user, gpsUserPermission, context));
        Context activityContext = getContext();
        if (activityContext == null) {
            Intrinsics.throwNpe();
        }

        builder.activityModule(new ActivityModule(activityContext))
                .build()
                .inject(this);
    }

    /**
     * Runs from onResume, onActivityResult and onRequestPermissionsResult, so it can run more than
     * once while the fragment is visible. The search presenter is switched to single selection
     * each time before it receives the view.
     */
    private final void attachPresenters() {
        PermissionProfilePicContract.Presenter mPresenter = this.mPresenter;
        if (mPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }

        mPresenter.attachView(this);
        FileSearchContract.FileSearchPresenter mSearchFilePresenter = this.mSearchFilePresenter;
        if (mSearchFilePresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSearchFilePresenter");
        }

        mSearchFilePresenter.setMultipleSelection(false);
        mSearchFilePresenter = this.mSearchFilePresenter;
        if (mSearchFilePresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSearchFilePresenter");
        }

        mSearchFilePresenter.attachView(this);
    }

    /**
     * Detaches both presenters. onResume() and the two result callbacks attach them again.
     */
    @Override
    public void onPause() {
        super.onPause();
        PermissionProfilePicContract.Presenter mPresenter = this.mPresenter;
        if (mPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }

        mPresenter.onDestroy();
        FileSearchContract.FileSearchPresenter mSearchFilePresenter = this.mSearchFilePresenter;
        if (mSearchFilePresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSearchFilePresenter");
        }

        mSearchFilePresenter.detachView();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.attachPresenters();
    }

    /**
     * The steps run in a fixed order: read the arguments, parse the permission, bind the views,
     * inject, then fill the views. showPermission writes to the bound fields, so binding must come
     * before it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.permission_details, container, false);
        Bundle args = this.getArguments();
        Boolean isReadOnly;
        // With no arguments at all, isReadOnly stays null and the next check throws
        // NullPointerException. The fragment therefore needs the bundle from
        // Factory.createArguments.
        if (args != null) {
            isReadOnly = args.getBoolean("EXTRA_READONLY", false);
        } else {
            isReadOnly = null;
        }

        if (isReadOnly == null) {
            Intrinsics.throwNpe();
        }

        boolean readOnly = isReadOnly;
        args = this.getArguments();
        String userJson = null;
        if (args != null) {
            // A missing EXTRA_USER key hands the parser the default value rather than null. Only a
            // missing arguments bundle reaches the throw below.
            userJson = args.getString("EXTRA_USER", "");
        }

        if (userJson == null) {
            Intrinsics.throwNpe();
        }

        GpsUserPermission gpsUserPermission = GpsUserPermissionParser.parse(userJson);
        this.mUnbinder = ButterKnife.bind(this, view);
        // getUser comes from BaseFragment, and a null user fails the check before injection.
        User user = this.getUser();
        Intrinsics.checkExpressionValueIsNotNull(user, "user");
        Intrinsics.checkExpressionValueIsNotNull(gpsUserPermission, "gpsUserPermission");
        this.injectDependencies(user, gpsUserPermission);
        this.showPermission(gpsUserPermission);
        // Example: arguments built with isReadOnly true leave the permission details visible but
        // remove both buttons, so neither click handler can fire.
        if (readOnly) {
            Button changePicBtn = this.mChangePicBtn;
            if (changePicBtn == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mChangePicBtn");
            }
            changePicBtn.setVisibility(View.GONE);
            Button revokePermissionBtn = this.mRevokePermissionBtn;
            if (revokePermissionBtn == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mRevokePermissionBtn");
            }

            revokePermissionBtn.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * The file-search flow starts only when the presenter's canSave() returns true; otherwise the
     * click has no effect here.
     */
    @OnClick(R.id.change_profile_pic_btn)
    public final void onChangeProfilePicBtnClick() {
        PermissionProfilePicContract.Presenter mPresenter = this.mPresenter;
        if (mPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }

        if (mPresenter.canSave()) {
            ProfilePicPermissionHelper.requestFileSearch(this);
        }

    }

    /**
     * The revoke request is left entirely to the presenter; the fragment only forwards the click.
     */
    @OnClick(R.id.revoke_permission_btn)
    public final void onRevokePermissionBtnClick() {
        PermissionProfilePicContract.Presenter mPresenter = this.mPresenter;
        if (mPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }

        mPresenter.revokePermission();
    }

    /**
     * Called back by the presenter's side of the contract after an upload; the success message
     * carries no action.
     */
    @Override
    public void onImageUploaded() {
        this.mMessageHelper.showMessage(R.string.update_photo_success, null, null);
    }

    /**
     * Presenters are reattached before the result is forwarded, so the file-search presenter has a
     * view even if onPause() detached it while the other screen was open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.attachPresenters();
        FileSearchContract.FileSearchPresenter mSearchFilePresenter = this.mSearchFilePresenter;
        if (mSearchFilePresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSearchFilePresenter");
        }

        mSearchFilePresenter.onActivityResult(this.getContext(), requestCode, resultCode, data);
    }

    /**
     * The message action goes back through the activity's onBackPressed only when finishActivity
     * is true; if the fragment has no activity by then, the tap does nothing.
     */
    @Override
    public void showMessage(int messageRes, boolean finishActivity) {
        this.mMessageHelper.showMessage(messageRes, new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (finishActivity) {
                    FragmentActivity activity = AddPermissionProfilePicFragment.this.getActivity();
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                }

            }
        }, null);
    }

    /**
     * Presenters are attached before the grant results go to ProfilePicPermissionHelper, so
     * anything that step starts finds them attached again after onPause.
     */
    @Override
    @SuppressLint({"NeedOnRequestPermissionsResult"})
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        this.attachPresenters();
        ProfilePicPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Does nothing when getActivity() is null. Otherwise the intent is started for a result only if
     * Utils.isIntentSafe accepts it for that activity. A rejected intent is dropped without any
     * message.
     */
    @Override
    public void startActivityIfSafe(Intent intent, int requestCode) {
        if (this.getActivity() == null) {
            return;
        }

        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
        }

        // isIntentSafe returns a boxed Boolean. A null result fails the check rather than unboxing
        // to false.
        Boolean isSafe = Utils.isIntentSafe(intent, activity);
        Intrinsics.checkExpressionValueIsNotNull(isSafe, "Utils.isIntentSafe(intent, activity!!)");
        if (isSafe) {
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The crop screen is started from the host activity, passing the image Uri, true and the mode
     * through unchanged.
     */
    @Override
    public void startImageCrop(Uri imageUri, int mode) {
        CropImageActivity.start(this.getActivity(), imageUri, true, mode);
    }

    /**
     * The name is always written. The document and the reference are each shown only when
     * Utils.isNotEmpty accepts them; otherwise the row is cleared and hidden. The photo is loaded
     * from details.imageUrl with person_placeholder as its placeholder.
     */
    @Override
    public void showPermission(GpsUserPermission permission) {
        Intrinsics.checkParameterIsNotNull(permission, "permission");
        GpsPermissionDetails details = permission.details;
        TextView nameTxt = this.mProfileNameTxt;
        if (nameTxt == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mProfileNameTxt");
        }

        nameTxt.setText(details.name);
        String photoUrl;
        TextView textView;
        // The document is formatted through the update_photo_cpf string resource. Clearing the
        // text as well as hiding it means a later call without a document leaves no value from an
        // earlier permission behind.
        if (Utils.isNotEmpty(details.document)) {
            textView = this.mProfileDocTxt;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mProfileDocTxt");
            }

            textView.setText(this.getString(R.string.update_photo_cpf, details.document));
            textView = this.mProfileDocTxt;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mProfileDocTxt");
            }

            textView.setVisibility(View.VISIBLE);
        } else {
            textView = this.mProfileDocTxt;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mProfileDocTxt");
            }

            textView.setText("");
            textView = this.mProfileDocTxt;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mProfileDocTxt");
            }

            textView.setVisibility(View.GONE);
        }

        // Example: an empty reference clears mProfileRefTxt and sets it to GONE, so it takes up no
        // space in the layout.
        if (Utils.isNotEmpty(permission.reference)) {
            textView = this.mProfileRefTxt;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mProfileRefTxt");
            }

            textView.setText(permission.reference);
            textView = this.mProfileRefTxt;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mProfileRefTxt");
            }

            textView.setVisibility(View.VISIBLE);
        } else {
            textView = this.mProfileRefTxt;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mProfileRefTxt");
            }

            textView.setText("");
            textView = this.mProfileRefTxt;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mProfileRefTxt");
            }

            textView.setVisibility(View.GONE);
        }

        photoUrl = details.imageUrl;
        ImageView profilePicImage = this.mProfilePicImage;
        if (profilePicImage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mProfilePicImage");
        }

        // The image loader needs a Context, so calling this method after the fragment is detached
        // throws NullPointerException.
        Context context = this.getContext();
        if (context == null) {
            Intrinsics.throwNpe();
        }

        DrawableFactory.load(photoUrl, profilePicImage, R.drawable.person_placeholder, context);
    }

    /**
     * The chosen file goes straight to the presenter's uploadImage; on success that side calls
     * back onImageUploaded.
     */
    @Override
    public void onFileSelected(FileData fileData) {
        PermissionProfilePicContract.Presenter mPresenter = this.mPresenter;
        if (mPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }

        mPresenter.uploadImage(fileData);
    }

    /**
     * Shows why storage access is being requested and leaves the request waiting until the user
     * picks one of the two actions.
     */
    public final void requestStoragePermission(PermissionRequest request) {
        Intrinsics.checkParameterIsNotNull(request, "request");
        // The first action continues the permission request, the second one cancels it
        this.mMessageHelper.showMessage(R.string.send_fragment_permission_write_external_storage, view -> request.proceed(), view -> request.cancel());
    }

    /**
     * A first denial and a repeated denial show the same message.
     */
    public final void showStoragePermissionDenied() {
        this.showMessage(R.string.send_fragment_permission_write_external_storage_denied);
    }

    public final void showStoragePermissionDeniedAgain() {
        this.showMessage(R.string.send_fragment_permission_write_external_storage_denied);
    }

    /**
     * showError and showErrorAlert both go through mMessageHelper.showError; only showErrorAlert
     * rejects a null exception up front.
     */
    @Override
    public void showError(Exception e) {
        this.mMessageHelper.showError(e);
    }

    @Override
    public void showErrorAlert(Exception exception) {
        Intrinsics.checkParameterIsNotNull(exception, "exception");
        this.mMessageHelper.showError(exception);
    }

    /**
     * Loading state is handled entirely by BaseFragment's setLoading.
     */
    @Override
    public void showLoading(boolean show) {
        this.setLoading(show);
    }

    /**
     * Starts the search through the search presenter. Its answer comes back through
     * onActivityResult, which forwards it to the same presenter.
     */
    public final void openFileSearch() {
        FileSearchContract.FileSearchPresenter mSearchFilePresenter = this.mSearchFilePresenter;
        if (mSearchFilePresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSearchFilePresenter");
        }

        mSearchFilePresenter.searchFiles(this.getContext());
    }

    public void clearViewCache() {
        HashMap viewCache = this.mViewCache;
        if (viewCache != null) {
            viewCache.clear();
        }

    }

    /**
     * A single shared Factory instance; its no-argument constructor is private, so callers go
     * through FACTORY.
     */
    public static final Factory FACTORY = new Factory((DefaultConstructorMarker) null);

    public static final class Factory {
        private Factory() {
        }

        /**
         * Writes the permission as a serialized string under EXTRA_USER and the flag under
         * EXTRA_READONLY, the two keys onCreateView reads. Example: createArguments(permission,
         * true) passed to newInstance gives a fragment with both buttons hidden.
         */
        public final Bundle createArguments(GpsUserPermission user, boolean isReadOnly) {
            Intrinsics.checkParameterIsNotNull(user, "user");
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_USER", GpsUserPermissionSerializer.serialize(user));
            bundle.putBoolean("EXTRA_READONLY", isReadOnly);
            return bundle;
        }

        /**
         * Hands the bundle to the new fragment through setArguments. Build the bundle with createArguments so
         * onCreateView finds its keys.
         */
        public final AddPermissionProfilePicFragment newInstance(Bundle bundle) {
            Intrinsics.checkParameterIsNotNull(bundle, "bundle");
            AddPermissionProfilePicFragment fragment = new AddPermissionProfilePicFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        /**
         * The marker argument is ignored; this constructor only delegates to the private one so
         * FACTORY can be created.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
