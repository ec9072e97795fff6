/*
 * Dagger component that injects PreLoginActivity, scoped per activity. It combines AppComponent's
 * bindings with the PreLoginModule instance given to its builder; both must be set before build().
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.preLogin;

import br.com.zalbenia.escolaemmovimento.nomeescola.common.component.AppComponent;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.di.PerActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class, modules = PreLoginModule.class)
public interface PreLoginComponent {
    void inject(PreLoginActivity activity);

    @Component.Builder
    interface Builder {
        Builder applicationComponent(AppComponent appComponent);

        Builder preLoginModule(PreLoginModule module);

        PreLoginComponent build();
    }
}
