/*
 * Dagger component for the login fragment, scoped per activity, that takes its services from
 * AppComponent. The nested Presenters module binds the contract interfaces to their
 * implementations, so LoginPresenterImpl is built through its @Inject constructor from graph
 * bindings.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.login.mvp;

import br.com.zalbenia.escolaemmovimento.nomeescola.common.component.AppComponent;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.base.PresenterContract;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.base.SessionPresenter;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.di.ActivityModule;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.di.PerActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.login.LoginFragment;

import dagger.Binds;
import dagger.Component;
import dagger.Module;

@PerActivity
@Component(dependencies = AppComponent.class, modules = {ActivityModule.class, LoginComponent.Presenters.class})
public interface LoginComponent {
    void inject(LoginFragment fragment);

    @Module
    interface Presenters {
        @Binds
        LoginContract.LoginPresenter loginPresenter(LoginPresenterImpl presenter);

        @Binds
        PresenterContract.Presenter sessionPresenter(SessionPresenter presenter);
    }
}
