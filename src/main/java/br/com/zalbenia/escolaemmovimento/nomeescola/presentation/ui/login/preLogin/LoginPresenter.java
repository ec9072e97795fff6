/*
 * Runs the pre-login screen's logic against a PreLoginView. Navigation requests are forwarded to
 * the view. Anonymous login sends a ServerRequest through LoginService, with this object as the
 * Callback that receives the result. The view is attached on resume and detached on pause, and
 * every view-facing method checks for null, so requests made or results arriving while detached do
 * nothing.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.preLogin;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.callback.Callback;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.api.LoginService;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.login.LoginResponse;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.request.ServerRequest;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.permission.LoginPermissions;

public class LoginPresenter  implements Callback<LoginResponse>, PreLoginContract.PreLoginPresenter {

    private final LoginService loginService;

    private PreLoginContract.PreLoginView view;

    private final boolean forceSkipLogin;

    private final LoginPermissions permissions;


    /**
     * permissions and forceSkipLogin are fixed for the presenter's life and are consulted on every
     * attachView().
     */
    public LoginPresenter(LoginService loginService, LoginPermissions permissions, boolean forceSkipLogin) {
        this.loginService = loginService;
        this.forceSkipLogin = forceSkipLogin;
        this.permissions = permissions;
    }

    @Override
    public void detachView() {
        // The cancelled login reports to no screen, so its loading view is hidden here.
        this.view.hideLoading();
        this.view = null;
        // Cancelling after the view is cleared means any callback still delivered finds view null
        // and is ignored.
        this.loginService.cancel();
    }

    @Override
    public void signIn() {
        if (view != null) {
            view.goToLogin();
        }
    }

    @Override
    public void onLoginSuccess(LoginResponse data) {
        if (view != null) {
            view.goToSplash();
        }
    }

    @Override
    public void onLoginError(Exception e) {
        if(view != null) {
            view.hideLoading();
            view.showError(e);
        }
    }

    @Override
    public void loginAnonymously() {
        if (view != null) {
            // The loading view is hidden again on error or detach. Success navigates away instead.
            view.showLoading();
            ServerRequest serverRequest =
                    ServerRequest.create(view.getAndroidId(), "https://school.example");
            // The result comes back through onLoginSuccess or onLoginError on this presenter.
            loginService.login(serverRequest, this);
        }
    }

    @Override
    public void onAddUser() {
        if (view != null) {
            view.openAddUser();
        }
    }

    @Override
    public void attachView(PreLoginContract.PreLoginView view) {
        this.view = view;
        // Either log in anonymously right away or decide whether skipping is offered
        if(permissions.getUseOnlyAnonymousLogin()) {
            loginAnonymously();
        }else if(this.forceSkipLogin || !permissions.showAnonymousLogin())
            this.view.hideSkipButton();
    }
}
