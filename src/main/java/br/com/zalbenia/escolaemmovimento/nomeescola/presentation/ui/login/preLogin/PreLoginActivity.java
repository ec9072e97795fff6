/*
 * Shows the pre-login screen and acts as the PreLoginView for an injected presenter. Clicks on
 * skip, add user and sign in are passed to the presenter, which calls back to show or hide
 * loading, hide the skip button, show errors, or open the add user, login or splash screens.
 * LoginPermissions arrive as a Parceler-wrapped extra and are shared by the presenter's module and
 * the add user and login screens. The presenter is attached in onResume and detached in onPause,
 * so its attach logic reruns each time the screen returns to the foreground.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.preLogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import javax.inject.Inject;

import org.parceler.Parcels;

import br.com.zalbenia.escolaemmovimento.muticom.R;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.permission.LoginPermissions;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.ClientsResource;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.addUser.AddUserActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.login.LoginActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.splash.SplashScreenActivity;

import butterknife.BindBool;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class PreLoginActivity extends BaseActivity implements PreLoginContract.PreLoginView {
    @Inject
    public PreLoginContract.PreLoginPresenter presenter;

    @BindBool(R.bool.is_app_container)
    public boolean mIsAppContainer;

    @BindBool(R.bool.use_secondary_color_status_bar)
    public boolean mUseSecondaryColorStatusBar;

    @BindBool(R.bool.use_custom_login_color_status_bar)
    public boolean mUseCustomStatusBarColor;

    @BindView(R.id.anonymous_login_button_skip)
    public Button mSkipButton;

    @BindView(R.id.anonymous_login_button_add_user)
    public Button mAddUserButton;

    @BindView(R.id.login_loading_data)
    public View mLoadingView;

    private LoginPermissions permissions;

    /**
     * Starts this screen in a new task. On API 16 and above, finishAffinity() first closes the
     * caller and the activities below it in its task that share its affinity, so Back does not
     * return to them. On older APIs the caller stays.
     */
    public static void start(Activity callingActivity, LoginPermissions permissions) {
        Intent intent = new Intent(callingActivity, PreLoginActivity.class);
        intent.putExtra("EXTRA_PERMISSION_ADD_USER", Parcels.wrap(permissions));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            callingActivity.finishAffinity();
        }
        callingActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anonymous_login_activity);
        // Binding must come before the status bar checks and the Dagger build below, because it
        // sets the resource flags and view fields they read.
        ButterKnife.bind(this);

        if (mUseSecondaryColorStatusBar) {
            setStatusBarColor(ContextCompat.getColor(this, R.color.base_color_app_secondary));
        }
        // Checked after the secondary color, so when both flags are true the custom login color is
        // the one applied.
        if (mUseCustomStatusBarColor) {
            setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_login));
        }

        // When the extra is absent, a default LoginPermissions is used instead, so the code below
        // always has a non-null value.
        if (getIntent().getExtras() != null) {
            this.permissions = Parcels.unwrap(getIntent().getExtras().getParcelable("EXTRA_PERMISSION_ADD_USER"));
        }
        if (this.permissions == null) {
            this.permissions = new LoginPermissions();
        }

        // The module receives the permissions and the app-container flag. Injection sets
        // presenter, which onResume needs.
        DaggerPreLoginComponent.builder()
                .applicationComponent(getApplicationComponent())
                .preLoginModule(new PreLoginModule(permissions, mIsAppContainer))
                .build()
                .inject(this);

        if (permissions != null) {
            // The add user button reads register_user when adding is allowed and how_register_user
            // otherwise.
            if (permissions.getCanAddUser()) {
                mAddUserButton.setText(R.string.register_user);
            } else {
                mAddUserButton.setText(R.string.how_register_user);
            }
            if (permissions.showAnonymousLogin()) {
                mAddUserButton.setBackground(null);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.detachView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.attachView(this);
    }

    @OnClick(R.id.anonymous_login_button_add_user)
    public void onAddUserClick() {
        presenter.onAddUser();
    }

    @OnClick(R.id.anonymous_login_button_sign_in)
    public void onSignInClick() {
        presenter.signIn();
    }

    @OnClick(R.id.anonymous_login_button_skip)
    public void onSkipLoginClick() {
        presenter.loginAnonymously();
    }

    /**
     * Passes the same permissions on to the add user screen inside a ClientsResource.
     */
    @Override
    public void openAddUser() {
        ClientsResource resource = new ClientsResource();
        resource.setPermissions(permissions);
        AddUserActivity.start(this, resource);
    }

    @Override
    public void goToLogin() {
        LoginActivity.start(this, this.permissions, false, false);
    }

    @Override
    public void goToSplash() {
        SplashScreenActivity.start(this);
    }

    @Override
    public void showLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void hideSkipButton() {
        mSkipButton.setVisibility(View.GONE);
    }

    @Override
    public void showError(Exception e) {
        handleError(e);
    }

    /**
     * Returns the Settings.Secure.ANDROID_ID string, which the presenter puts into the anonymous
     * login request.
     */
    @Override
    public String getAndroidId() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
