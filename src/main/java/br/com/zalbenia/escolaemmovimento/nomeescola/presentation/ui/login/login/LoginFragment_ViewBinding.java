/*
 * Connects a LoginFragment to its inflated layout. The constructor looks up each view by id,
 * stores it in the fragment's fields, wires click listeners to the fragment's handlers and copies
 * seven boolean resources into flag fields. unbind() later clears the fields and listeners, and it
 * may run only once per binding. The register, privacy, recover-password and login activity
 * buttons all go to the single onClickViews(View) handler, which can tell them apart only by the
 * view passed in.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.login;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.zalbenia.escolaemmovimento.muticom.R;
import br.com.zalbenia.escolaemmovimento.nomeescola.utils.components.IconCompoundEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind() sets it to null, which is how a second unbind() call is
   * detected.
   */
  private LoginFragment target;

  /**
   * The view fields below keep each clickable view so unbind() can detach its listener. The
   * fragment never sees them.
   */
  private View viewLoginBySms;

  private View viewLoginActivityButton;

  private View viewLoginEmail;

  private View viewPrivacyPolice;

  private View viewRecoverPassword;

  private View viewRegisterUser;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw IllegalStateException naming the field
    // when the id is missing from source. A layout without one of the required ids therefore fails
    // here at binding time, not later with a null.
    target.mLoginBackButton = Utils.findRequiredViewAsType(source, R.id.login_back_button, "field 'mLoginBackButton'", Button.class);
    // The SMS login button is optional in the layout
    view = source.findViewById(R.id.login_by_sms_button);
    // castView on a null view yields null. In layouts without the button, mLoginBySmsButton stays
    // null and no listener is set.
    target.mLoginBySmsButton = Utils.castView(view, R.id.login_by_sms_button, "field 'mLoginBySmsButton'", Button.class);
    if (view != null) {
      viewLoginBySms = view;
      // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
      // still being handled, so a fast double tap reaches the handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickSmsLogin();
        }
      });
    }
    // The email field is both stored and made clickable. Its taps go to onClickLoginEmailEdt
    // rather than onClickViews.
    view = Utils.findRequiredView(source, R.id.login_email_edt, "field 'mLoginField'");
    target.mLoginField = Utils.castView(view, R.id.login_email_edt, "field 'mLoginField'", IconCompoundEditText.class);
    viewLoginEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLoginEmailEdt();
      }
    });
    // Optional lookup: mPasswordField, mProgressBar and mLoadingMessage are null when the layout
    // lacks those ids, so the fragment must null-check them before use.
    target.mPasswordField = Utils.findOptionalViewAsType(source, R.id.login_password_edt, "field 'mPasswordField'", IconCompoundEditText.class);
    target.mLoginMainLayout = Utils.findRequiredView(source, R.id.login_main_linearlayout, "field 'mLoginMainLayout'");
    target.mLoadingStatus = Utils.findRequiredView(source, R.id.login_loading_data, "field 'mLoadingStatus'");
    view = Utils.findRequiredView(source, R.id.login_register_new_user, "field 'mRegisterUser' and method 'onClickViews'");
    target.mRegisterUser = Utils.castView(view, R.id.login_register_new_user, "field 'mRegisterUser'", Button.class);
    viewRegisterUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViews(v);
      }
    });
    target.mMainView = Utils.findRequiredView(source, R.id.login_activity, "field 'mMainView'");
    view = Utils.findRequiredView(source, R.id.login_privacy_police, "field 'mPrivacyPolice' and method 'onClickViews'");
    target.mPrivacyPolice = Utils.castView(view, R.id.login_privacy_police, "field 'mPrivacyPolice'", Button.class);
    viewPrivacyPolice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViews(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_recover_password, "field 'mRecoverPass' and method 'onClickViews'");
    target.mRecoverPass = Utils.castView(view, R.id.login_recover_password, "field 'mRecoverPass'", Button.class);
    viewRecoverPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViews(v);
      }
    });
    target.mProgressBar = Utils.findOptionalViewAsType(source, R.id.loading_progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mLoadingMessage = Utils.findOptionalViewAsType(source, R.id.loading_status_message, "field 'mLoadingMessage'", TextView.class);
    target.mBackgroundImage = Utils.findRequiredViewAsType(source, R.id.login_background_image, "field 'mBackgroundImage'", ImageView.class);
    target.mLoginInfo = Utils.findRequiredViewAsType(source, R.id.login_info, "field 'mLoginInfo'", TextView.class);
    target.mForgetPassContainer = Utils.findRequiredView(source, R.id.login_linear_layout_buttons, "field 'mForgetPassContainer'");
    // This button is bound only for its click, so the fragment gets no field for it.
    // viewLoginActivityButton still keeps it for unbind().
    view = Utils.findRequiredView(source, R.id.login_activity_button, "method 'onClickViews'");
    viewLoginActivityButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViews(v);
      }
    });
    // Flags are read from the resources of the view's context, so they follow whatever resource
    // qualifiers apply to that context at binding time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mIsAppContainer = res.getBoolean(R.bool.is_app_container);
    target.mUseAdjustToResize = res.getBoolean(R.bool.adjust_to_resize_login);
    target.mUseCustomStatusBarColor = res.getBoolean(R.bool.use_custom_login_color_status_bar);
    target.mUseSecondaryColorStatusBar = res.getBoolean(R.bool.use_secondary_color_status_bar);
    target.mChangeLoginProgressBarColor = res.getBoolean(R.bool.app_container_change_login_progress_bar_color);
    target.mShowBackgroundGradientImage = res.getBoolean(R.bool.login_show_background_gradient_image);
    target.mShowAddUserButtonAsIcon = res.getBoolean(R.bool.login_show_add_user_button_as_icon);
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind() fails fast instead of clearing the listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the fragment's references to its views. The flag fields are left
    // as they are.
    target.mLoginBackButton = null;
    target.mLoginBySmsButton = null;
    target.mLoginField = null;
    target.mPasswordField = null;
    target.mLoginMainLayout = null;
    target.mLoadingStatus = null;
    target.mRegisterUser = null;
    target.mMainView = null;
    target.mPrivacyPolice = null;
    target.mRecoverPass = null;
    target.mProgressBar = null;
    target.mLoadingMessage = null;
    target.mBackgroundImage = null;
    target.mLoginInfo = null;
    target.mForgetPassContainer = null;

    // Only the SMS view can be null here, because it alone was looked up optionally. The other
    // views were required, so they are always set.
    if (viewLoginBySms != null) {
      viewLoginBySms.setOnClickListener(null);
      viewLoginBySms = null;
    }
    viewLoginEmail.setOnClickListener(null);
    viewLoginEmail = null;
    viewRegisterUser.setOnClickListener(null);
    viewRegisterUser = null;
    viewPrivacyPolice.setOnClickListener(null);
    viewPrivacyPolice = null;
    viewRecoverPassword.setOnClickListener(null);
    viewRecoverPassword = null;
    viewLoginActivityButton.setOnClickListener(null);
    viewLoginActivityButton = null;
  }
}
