/*
 * Connects a PreLoginActivity to its content view. It stores the loading view and the skip and add
 * user buttons in the activity's fields, sends clicks on those two buttons and on the sign in
 * button to the activity's handlers, and copies three boolean resources into flag fields. Every
 * view id is required, so a layout missing any of them fails in the constructor. unbind() reverses
 * this once and throws if called again.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.preLogin;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import br.com.zalbenia.escolaemmovimento.muticom.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PreLoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(). A null here marks the binding as already undone.
   */
  private PreLoginActivity target;

  /**
   * These views are kept only so unbind() can remove their click listeners.
   */
  private View viewSkipButton;

  private View viewAddUserButton;

  private View viewSignInButton;

  public PreLoginActivity_ViewBinding(final PreLoginActivity target, View source) {
    this.target = target;

    View view;
    target.mLoadingView = Utils.findRequiredView(source, R.id.login_loading_data, "field 'mLoadingView'");
    view = Utils.findRequiredView(source, R.id.anonymous_login_button_skip, "field 'mSkipButton' and method 'onSkipLoginClick'");
    target.mSkipButton = Utils.castView(view, R.id.anonymous_login_button_skip, "field 'mSkipButton'", Button.class);
    viewSkipButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.anonymous_login_button_add_user, "field 'mAddUserButton' and method 'onAddUserClick'");
    target.mAddUserButton = Utils.castView(view, R.id.anonymous_login_button_add_user, "field 'mAddUserButton'", Button.class);
    viewAddUserButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddUserClick();
      }
    });
    // The sign in button is bound for its click only. The activity has no field for it.
    view = Utils.findRequiredView(source, R.id.anonymous_login_button_sign_in, "method 'onSignInClick'");
    viewSignInButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSignInClick();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // Read once at binding, before onCreate's status bar and Dagger code use them.
    target.mIsAppContainer = res.getBoolean(R.bool.is_app_container);
    target.mUseCustomStatusBarColor = res.getBoolean(R.bool.use_custom_login_color_status_bar);
    target.mUseSecondaryColorStatusBar = res.getBoolean(R.bool.use_secondary_color_status_bar);
  }

  @Override
  public void unbind() {
    PreLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingView = null;
    target.mSkipButton = null;
    target.mAddUserButton = null;

    // Every stored view was required, so none can be null at this point.
    viewSkipButton.setOnClickListener(null);
    viewSkipButton = null;
    viewAddUserButton.setOnClickListener(null);
    viewAddUserButton = null;
    viewSignInButton.setOnClickListener(null);
    viewSignInButton = null;
  }
}
