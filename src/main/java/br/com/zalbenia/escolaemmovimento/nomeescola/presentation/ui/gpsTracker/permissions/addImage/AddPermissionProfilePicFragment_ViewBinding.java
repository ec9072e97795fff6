/*
 * Wires the fragment's view fields and its two click handlers to the inflated layout, and undoes
 * all of it on unbind. The constructor looks up each required view by id, assigns it to the
 * fragment, and keeps the two buttons so their listeners can be removed later. Each button's
 * listener calls the matching fragment handler. unbind clears the fragment's view fields and
 * removes both listeners.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.addImage;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.zalbenia.escolaemmovimento.muticom.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class AddPermissionProfilePicFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind; a second unbind sees null and throws.
     */
    private AddPermissionProfilePicFragment target;

    /**
     * Kept only so unbind can remove the click listeners it installed.
     */
    private View changePicBtnView;
    private View revokePermissionBtnView;

    /**
     * ButterKnife's findRequiredView throws if an id is missing from the layout, and the
     * description string names the field or method in that error. Binding therefore fails at once
     * rather than leaving a null field.
     */
    public AddPermissionProfilePicFragment_ViewBinding(final AddPermissionProfilePicFragment target, View source) {
        this.target = target;

        target.mProfilePicImage = Utils.findRequiredViewAsType(source, R.id.change_profile_pic_image, "field 'mProfilePicImage'", ImageView.class);
        target.mProfileDocTxt = Utils.findRequiredViewAsType(source, R.id.gps_user_permission_doc, "field 'mProfileDocTxt'", TextView.class);
        target.mProfileRefTxt = Utils.findRequiredViewAsType(source, R.id.gps_user_permission_ref, "field 'mProfileRefTxt'", TextView.class);
        target.mProfileNameTxt = Utils.findRequiredViewAsType(source, R.id.gps_user_permission_name, "field 'mProfileNameTxt'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.change_profile_pic_btn, "field 'mChangePicBtn' and method 'onChangeProfilePicBtnClick'");
        target.mChangePicBtn = Utils.castView(view, R.id.change_profile_pic_btn, "field 'mChangePicBtn'", Button.class);
        changePicBtnView = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so the click handler is not run twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onChangeProfilePicBtnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.revoke_permission_btn, "field 'mRevokePermissionBtn' and method 'onRevokePermissionBtnClick'");
        target.mRevokePermissionBtn = Utils.castView(view, R.id.revoke_permission_btn, "field 'mRevokePermissionBtn'", Button.class);
        revokePermissionBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onRevokePermissionBtnClick();
            }
        });
    }

    /**
     * Nulling the target first makes any later call fail fast. The fields are then cleared and the
     * listeners removed, so the buttons no longer call into the fragment.
     */
    @Override public void unbind() {
        AddPermissionProfilePicFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProfilePicImage = null;
        target.mProfileDocTxt = null;
        target.mProfileRefTxt = null;
        target.mProfileNameTxt = null;
        target.mChangePicBtn = null;
        target.mRevokePermissionBtn = null;

        changePicBtnView.setOnClickListener(null);
        changePicBtnView = null;
        revokePermissionBtnView.setOnClickListener(null);
        revokePermissionBtnView = null;
    }
}
