/*
 * Runs a two-step SMS login screen. The user picks an area code and types a phone number, and
 * onClickSendSMS asks the presenter to send a code. The presenter then switches to the code-entry
 * container through showWaitingCodeView, where onClickLoginButton submits the code. The presenter
 * drives the view through the SMSLoginView callbacks: errors, resend countdown, resend button
 * state, the sending dialog and opening the splash screen. It is attached only between onResume
 * and onPause. The internal flag from the arguments picks the layout and the resend button colors.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.smsLogin;

import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.zalbenia.escolaemmovimento.muticom.R;
import br.com.zalbenia.escolaemmovimento.nomeescola.config.AppConfig;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.fragments.dialogs.progress.ProgressDialogFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.fragments.BaseFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.splash.SplashScreenActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.utils.AppUtils;
import br.com.zalbenia.escolaemmovimento.nomeescola.utils.DialogFactory;
import br.com.zalbenia.escolaemmovimento.nomeescola.utils.components.IconCompoundEditText;
import br.com.zalbenia.escolaemmovimento.nomeescola.utils.components.PhoneNumberTextWatcher;
import br.com.zalbenia.escolaemmovimento.nomeescola.utils.drawables.DrawableFactory;

import javax.inject.Inject;

import butterknife.BindArray;
import butterknife.BindBool;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

public class SMSLoginFragment extends BaseFragment implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener, SMSLoginContract.SMSLoginView {


    @BindView(R.id.phone_number_input_edt)
    public IconCompoundEditText mPhoneNumberEdt;

    @BindView(R.id.sms_login_code_input)
    public IconCompoundEditText mSmsLoginCodeEdt;

    @BindView(R.id.send_code_button)
    public Button mSendCodeButton;

    @BindView(R.id.resend_code_button)
    public Button mResendCodeButton;

    @BindView(R.id.back_button)
    public Button mBackButton;

    @BindView(R.id.phone_area_code_txt)
    public TextView mAreaCodeTxt;

    /**
     * Its tag holds the selected area code: showAreaCode writes it and onClickSendSMS reads it.
     */
    @BindView(R.id.phone_area_code_spinner)
    public View mPhoneAreaCodeSpinner;

    @BindView(R.id.background_image)
    public ImageView mBackgroundImage;

    @BindView(R.id.btn_do_login)
    public Button mDoLogin;

    @BindView(R.id.loading_view)
    public View mLoadingView;

    @BindView(R.id.sms_login_view_container)
    public View mSMSLoginViewContainer;

    @BindView(R.id.waiting_code_view_container)
    public View mWaitingCodeViewContainer;

    /**
     * This array and the text array below are parallel: entry i of each describes the same area
     * code, so both must keep the same order and length.
     */
    @BindArray(R.array.phone_number_code_area_items)
    public String[] mPhoneNumberAreaCodes;

    @BindArray(R.array.phone_number_code_area_items_text)
    public String[] mPhoneNumberAreaCodesText;

    /**
     * When false, sendSmsCode receives a fixed redirect address; when true, it receives null.
     */
    @BindBool(R.bool.is_app_container)
    public boolean mIsAppContainer;

    @BindBool(R.bool.use_custom_status_bar_color)
    public boolean mUseCustomStatusBarColor;

    @BindBool(R.bool.use_secondary_color_status_bar)
    public boolean mUseSecondaryColorStatusBar;

    @BindBool(R.bool.show_background_gradient_image)
    public boolean mShowBackgroundGradientImage;

    @Inject
    public SMSLoginContract.SMSLoginPresenter presenter;

    private Unbinder unbinder;

    /**
     * Phone mask watcher; it is attached to the phone field only while the first area code is
     * selected.
     */
    private PhoneNumberTextWatcher phoneNumberWatcher;

    /**
     * Read from the arguments in onCreateView. It chooses between the internal and standard
     * layouts and between the two resend color pairs.
     */
    private boolean isInternal = false;

    private void setupBackButton() {
        String backIcon = this.getString(R.string.fa_angle_left);

        int backIconColor = ContextCompat.getColor(this.getActivity(), R.color.white);

        // The back button's label is drawn as a white font-icon glyph instead of an image.
        DrawableFactory.setFontIcon(backIcon, this.mBackButton, backIconColor, this.getActivity());
    }

    private void setupPhoneInput() {
        // Index 0 is the default, which fits attaching the watcher right after; onClick also
        // attaches it only for index 0.
        this.showAreaCode(0);

        this.mPhoneNumberEdt.getEditText().addTextChangedListener(this.phoneNumberWatcher);
    }

    public static SMSLoginFragment newInstance(Bundle bundle) {

        SMSLoginFragment fragment = new SMSLoginFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * which must be a valid index in both arrays, otherwise the array access throws.
     */
    private void showAreaCode(int which) {

        this.mAreaCodeTxt.setText(this.mPhoneNumberAreaCodesText[which]);
        this.mPhoneAreaCodeSpinner.setTag(this.mPhoneNumberAreaCodes[which]);
    }

    @Override
    public void onPause() {
        super.onPause();

        // After this, presenter callbacks no longer reach the view until onResume attaches it
        // again.
        this.presenter.detachView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // This attach pairs with the detachView call in onPause().
        this.presenter.attachView(this);
    }

    @Override
    public void showWaitingCodeView() {
        // Clearing here means each time this view opens, it starts with an empty code field.
        this.mSmsLoginCodeEdt.clear();

        this.mSMSLoginViewContainer.setVisibility(View.GONE);

        this.mWaitingCodeViewContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // When there are no arguments, isInternal stays false and the standard layout is used.
        if (this.getArguments() != null) {
            this.isInternal = this.getArguments().getBoolean(AppConfig.EXTRA_IS_INTERNAL, false);
        }

        int layout = this.isInternal ? R.layout.sms_login_internal_fragment : R.layout.sms_login_fragment;

        View view = inflater.inflate(layout, container, false);

        // Binding has to come before everything below, because the bool fields and the views are
        // read right after.
        this.unbinder = ButterKnife.bind(this, view);

        DaggerSMSLoginComponent.builder()
                .applicationComponent(getApplicationComponent())
                .build()
                .inject(this);

        // Both flags can be set; the custom color is applied second and so wins.
        if (this.mUseSecondaryColorStatusBar) {
            hostActivity.setStatusBarColor(ContextCompat.getColor(this.getActivity(), R.color.base_color_app_secondary));
        }

        if (this.mUseCustomStatusBarColor) {
            hostActivity.setStatusBarColor(ContextCompat.getColor(this.getActivity(), R.color.status_bar_color_login));
        }

        // The screen always opens on phone entry, with the code view hidden.
        this.mWaitingCodeViewContainer.setVisibility(View.GONE);

        // The watcher must exist before setupPhoneInput, which attaches it to the field.
        this.phoneNumberWatcher = new PhoneNumberTextWatcher(this.mPhoneNumberEdt.getEditText(), 2, 7);

        this.setupPhoneInput();

        this.setupBackButton();

        // The gradient runs top to bottom between the host activity's start and end colors; a
        // layout without the image view simply skips it.
        if (this.mShowBackgroundGradientImage && this.mBackgroundImage != null) {
            this.mBackgroundImage.setImageDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{hostActivity.getGradientStartColor(), hostActivity.getGradientEndColor()}));
        }

        return view;
    }

    @Override
    public void showPhoneNumberMissing() {
        this.mPhoneNumberEdt.setError(this.getString(R.string.phone_number_missing_info));
    }

    @Override
    public void showError(Exception e) {
        this.hostActivity.showError(e);
    }

    @Override
    public void showResendTimer(Long seconds) {

        // The remaining seconds from the presenter are formatted into the button label.
        // setResendEnabled(false) leaves the label alone, so the countdown stays visible while the
        // button is disabled.
        this.mResendCodeButton.setText(this.getString(R.string.waiting_to_resend_code, seconds));
    }

    @Override
    public void showSendingDialog(boolean shows) {

        // Once detached, the activity is not available for the dialog message, so the call is
        // dropped.
        if (this.isDetachedFromActivity()) {
            return;
        }

        String dialogTag = "DIALOG_MESSAGE";

        if (shows) {

            ProgressDialogFragment fragment = ProgressDialogFragment.newInstance(this.getActivity().getString(R.string.post_message_sending), false);

            // Cancelling the dialog reaches onCancel, which does nothing, so a send already in
            // progress is not stopped.
            fragment.setOnCancelListener(this);

            this.hostActivity.showDialog(fragment);
        } else {
            this.hostActivity.dismissDialog(dialogTag);
        }
    }

    @Override
    public void showCodeMissing() {
        this.mSmsLoginCodeEdt.setError(this.getString(R.string.sms_code_missing_info));
    }

    @Override
    public void showCodeError(Exception exception) {
        this.hostActivity.showError(exception);

        // A rejected code is cleared so the user types it fresh.
        this.mSmsLoginCodeEdt.clear();
    }

    @Override
    public void setResendEnabled(boolean enabled) {
        int enableColor;
        int disableColor;

        // Internal layouts use the app color against gray; the standard one uses white against a
        // near-white.
        if (this.isInternal) {
            enableColor = ContextCompat.getColor(this.getActivity(), R.color.base_color_app);
            disableColor = ContextCompat.getColor(this.getActivity(), R.color.gray);
        } else {
            enableColor = ContextCompat.getColor(this.getActivity(), R.color.white);
            disableColor = ContextCompat.getColor(this.getActivity(), R.color.WhiteSmoke);
        }

        if (enabled) {
            // Only the enabled branch restores the resend label, replacing the countdown text.
            this.mResendCodeButton.setText(R.string.request_sms_resubmit);
            this.mResendCodeButton.setEnabled(true);
            this.mResendCodeButton.setTextColor(enableColor);
        } else {

            this.mResendCodeButton.setEnabled(false);
            this.mResendCodeButton.setTextColor(disableColor);
        }
    }

    @Override
    public void openSplash() {
        SplashScreenActivity.start(this.getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        this.unbinder.unbind();
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {

    }

    /**
     * Receives the index picked in the area code list dialog and applies it to both the label and
     * the stored code.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {

        // Removing first keeps the watcher from being added twice. For example, picking 0, then 2,
        // then 0 leaves exactly one watcher attached.
        this.mPhoneNumberEdt.getEditText().removeTextChangedListener(this.phoneNumberWatcher);

        this.showAreaCode(which);

        // The phone number mask only applies to the first area code
        if (which == 0) {

            this.mPhoneNumberEdt.getEditText().addTextChangedListener(this.phoneNumberWatcher);
        }
    }

    @OnClick(R.id.send_code_button)
    public void onClickSendSMS() {
        this.hostActivity.hideKeyboard();

        // The tag was set by showAreaCode, so it holds the code for the current selection.
        String areaCode = (String) this.mPhoneAreaCodeSpinner.getTag();
        String urlRedirectSuccess = null;

        if (!this.mIsAppContainer) {
            urlRedirectSuccess = "https://school.example";
        }

        // The phone field's text and the device id go to the presenter, which reports a problem
        // through showPhoneNumberMissing or showError.
        this.presenter.sendSmsCode(urlRedirectSuccess, areaCode, this.mPhoneNumberEdt.getEdtTextValue(), AppUtils.getDeviceId(this.getActivity()));
    }

    @OnClick(R.id.phone_area_code_spinner)
    public void onClickAreaCodeSpinner() {

        // The list comes from the codes array, and its picked index flows to onClick and then to
        // showAreaCode.
        DialogFactory.createListDialog(this.getActivity(),
                this.getString(R.string.app_name),
                R.array.phone_number_code_area_items,
                R.string.app_name,
                null,
                R.string.dialog_message_cancel,
                null,
                this).show();
    }

    @OnClick(R.id.btn_do_login)
    public void onClickLoginButton() {
        this.hostActivity.hideKeyboard();

        // The code is sent as typed; the presenter answers through showCodeMissing, showCodeError
        // or openSplash.
        this.presenter.login(this.mSmsLoginCodeEdt.getEdtTextValue());
    }

    @OnClick(R.id.back_button)
    public void onClickBackButton() {
        this.hostActivity.hideKeyboard();

        // Returns to phone entry without clearing the number; showWaitingCodeView clears the code
        // when this view is shown again.
        this.mSMSLoginViewContainer.setVisibility(View.VISIBLE);

        this.mWaitingCodeViewContainer.setVisibility(View.GONE);
    }


}
