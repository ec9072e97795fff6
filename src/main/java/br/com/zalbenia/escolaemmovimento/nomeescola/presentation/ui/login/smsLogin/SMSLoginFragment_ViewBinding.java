/*
 * Connects the SMS login fragment to its layout and resources. The constructor looks up each view,
 * stores it in the fragment's fields and routes four buttons to the fragment's click handlers. It
 * also copies string arrays and boolean flags from resources. unbind reverses this once: it clears
 * the fragment's view fields, then detaches the four click listeners. A second call is rejected.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.smsLogin;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.zalbenia.escolaemmovimento.muticom.R;
import br.com.zalbenia.escolaemmovimento.nomeescola.utils.components.IconCompoundEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds SMSLoginFragment's views, clicks, arrays and flags as its annotations name them. Every
 * view is required.
 */
public class SMSLoginFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private SMSLoginFragment target;

  /**
   * Each of the four clickable views is kept here so unbind can remove its listener. The
   * fragment's own fields are cleared before that happens.
   */
  private View viewSendCode;

  private View viewBack;

  private View viewAreaCode;

  private View viewDoLogin;

  public SMSLoginFragment_ViewBinding(final SMSLoginFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, and the quoted text names the field in that error.
    target.mPhoneNumberEdt = Utils.findRequiredViewAsType(source, R.id.phone_number_input_edt, "field 'mPhoneNumberEdt'", IconCompoundEditText.class);
    target.mSmsLoginCodeEdt = Utils.findRequiredViewAsType(source, R.id.sms_login_code_input, "field 'mSmsLoginCodeEdt'", IconCompoundEditText.class);
    // One lookup serves both the field and the click method, so the description names both.
    view = Utils.findRequiredView(source, R.id.send_code_button, "field 'mSendCodeButton' and method 'onClickSendSMS'");
    target.mSendCodeButton = Utils.castView(view, R.id.send_code_button, "field 'mSendCodeButton'", Button.class);
    viewSendCode = view;
    // The debouncing listener collapses rapid repeated clicks into one call to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSendSMS();
      }
    });
    target.mResendCodeButton = Utils.findRequiredViewAsType(source, R.id.resend_code_button, "field 'mResendCodeButton'", Button.class);
    view = Utils.findRequiredView(source, R.id.back_button, "field 'mBackButton' and method 'onClickBackButton'");
    target.mBackButton = Utils.castView(view, R.id.back_button, "field 'mBackButton'", Button.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackButton();
      }
    });
    target.mAreaCodeTxt = Utils.findRequiredViewAsType(source, R.id.phone_area_code_txt, "field 'mAreaCodeTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone_area_code_spinner, "field 'mPhoneAreaCodeSpinner' and method 'onClickAreaCodeSpinner'");
    // Stored as a plain View, so no cast is needed.
    target.mPhoneAreaCodeSpinner = view;
    viewAreaCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAreaCodeSpinner();
      }
    });
    target.mBackgroundImage = Utils.findRequiredViewAsType(source, R.id.background_image, "field 'mBackgroundImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_do_login, "field 'mDoLogin' and method 'onClickLoginButton'");
    target.mDoLogin = Utils.castView(view, R.id.btn_do_login, "field 'mDoLogin'", Button.class);
    viewDoLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLoginButton();
      }
    });
    target.mLoadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
    target.mSMSLoginViewContainer = Utils.findRequiredView(source, R.id.sms_login_view_container, "field 'mSMSLoginViewContainer'");
    target.mWaitingCodeViewContainer = Utils.findRequiredView(source, R.id.waiting_code_view_container, "field 'mWaitingCodeViewContainer'");

    // Resources come from the source view's context, so they follow that context's configuration,
    // such as locale and screen size.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mPhoneNumberAreaCodes = res.getStringArray(R.array.phone_number_code_area_items);
    target.mPhoneNumberAreaCodesText = res.getStringArray(R.array.phone_number_code_area_items_text);
    target.mIsAppContainer = res.getBoolean(R.bool.is_app_container);
    target.mUseCustomStatusBarColor = res.getBoolean(R.bool.use_custom_status_bar_color);
    target.mUseSecondaryColorStatusBar = res.getBoolean(R.bool.use_secondary_color_status_bar);
    target.mShowBackgroundGradientImage = res.getBoolean(R.bool.show_background_gradient_image);
  }

  @Override
  public void unbind() {
    SMSLoginFragment target = this.target;
    // Prevents a second unbind from running with a cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneNumberEdt = null;
    target.mSmsLoginCodeEdt = null;
    target.mSendCodeButton = null;
    target.mResendCodeButton = null;
    target.mBackButton = null;
    target.mAreaCodeTxt = null;
    target.mPhoneAreaCodeSpinner = null;
    target.mBackgroundImage = null;
    target.mDoLogin = null;
    target.mLoadingView = null;
    target.mSMSLoginViewContainer = null;
    target.mWaitingCodeViewContainer = null;

    // Removing the listeners stops a click that arrives after unbind from reaching a fragment
    // whose fields are already null.
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAreaCode.setOnClickListener(null);
    viewAreaCode = null;
    viewDoLogin.setOnClickListener(null);
    viewDoLogin = null;
  }
}
