/*
 * Runs the login flow against LoginService and reports to an optional view. Without a profile URL
 * it first asks the server for the user's contexts. With more than one, it saves them locally and
 * hands them to the view; otherwise it calls login again with the single context's URL, which goes
 * straight to the login request. Login results arrive through this class's own Callback methods,
 * and each view call is skipped while no view is attached, so results that come in after
 * detachView are dropped.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.login.mvp;

import javax.inject.Inject;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.callback.Callback;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.LocalDataSource;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.api.LoginService;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.login.LoginResponse;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.request.ServerRequest;

public class LoginPresenterImpl implements LoginContract.LoginPresenter, Callback<LoginResponse> {
    /** Typed as both login and password, it opens the server URL chooser. */
    private static final String URL_CHOOSER_CREDENTIAL = "#url";

    private final LoginService loginService;
    private final LocalDataSource session;
    /**
     * Null until attachView and again after detachView.
     */
    private LoginContract.LoginView view;

    @Inject
    public LoginPresenterImpl(LoginService loginService, LocalDataSource session) {
        this.loginService = loginService;
        this.session = session;
    }

    @Override
    public void attachView(LoginContract.LoginView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public boolean shouldChooseUrl(String login, String password) {
        // For example, "#url" and "#url" give true, while "#url" with any other password gives
        // false.
        return URL_CHOOSER_CREDENTIAL.equals(login) && URL_CHOOSER_CREDENTIAL.equals(password);
    }

    @Override
    public void login(String profileUrl, String login, String password, String deviceToken, String baseUrl) {
        // Credentials and the custom base URL go into both the context-list request and the login
        // request.
        ServerRequest request = new ServerRequest().with("login", login).with("password", password).with("customBaseURL", baseUrl);
        // A non-null profile URL means a context is already chosen, so the login request is sent
        // directly.
        if (profileUrl != null) {
            loginService.login(request.with("url", profileUrl).with("deviceToken", deviceToken), this);
            return;
        }
        loginService.send("api/acesso/listarContextos/v1", request, new br.com.zalbenia.escolaemmovimento.nomeescola.data.listeners.Callback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse result) {
                // With two or more contexts the user must choose; otherwise the first context is
                // used.
                if (result.getContexts().size() > 1) {
                    // Saved in LocalDataSource, where ContextProfilesActivity reads the list it
                    // shows.
                    session.setContextProfiles(result.getContexts());
                    if (view != null) {
                        view.onContextProfilesReceived(result.getContexts());
                    }
                } else {
                    // Passing the context's URL sends this call into the direct login branch
                    // above.
                    login(result.getContexts().get(0).getUrl(), login, password, deviceToken, baseUrl);
                }
            }

            @Override
            public void onError(Exception error) {
                // Errors from the context list take the same path as login errors.
                handleLoginError(error);
            }
        });
    }

    @Override
    public void onLoginSuccess(LoginResponse data) {
        if (view != null) {
            view.onUserReceived(data.getUser());
        }
    }

    @Override
    public void onLoginError(Exception e) {
        handleLoginError(e);
    }

    @Override
    public void handleLoginError(Exception e) {
        if (view != null) {
            view.showError(e);
        }
    }
}
