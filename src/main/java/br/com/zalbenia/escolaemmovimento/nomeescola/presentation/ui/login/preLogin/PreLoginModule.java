/*
 * Carries the screen's login permissions and app-container flag from the caller into the graph,
 * and hands both to a LoginPresenter built around the app's LoginService.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.preLogin;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.api.LoginService;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.permission.LoginPermissions;

import dagger.Module;
import dagger.Provides;

@Module
public class PreLoginModule {
    private final LoginPermissions permissions;
    private final boolean isAppContainer;

    public PreLoginModule(LoginPermissions permissions, boolean isAppContainer) {
        this.permissions = permissions;
        this.isAppContainer = isAppContainer;
    }

    /**
     * The app container always skips the login offer.
     */
    @Provides
    PreLoginContract.PreLoginPresenter providePresenter(LoginService loginService) {
        // The provider is unscoped, so each injection gets a new presenter.
        return new LoginPresenter(loginService, permissions, isAppContainer);
    }
}
