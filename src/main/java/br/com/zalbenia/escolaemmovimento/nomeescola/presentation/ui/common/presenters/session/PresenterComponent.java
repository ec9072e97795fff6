/*
 * Per-activity Dagger component built on the app component. It supplies the activity Context
 * through ActivityModule and binds the session contract's Presenter to SessionPresenter, so
 * UserProfileFragment gets one injected. The builder needs both the activity module and the app
 * component before build.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.session;

import br.com.zalbenia.escolaemmovimento.nomeescola.common.component.AppComponent;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.di.ActivityModule;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.di.PerActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.profile.UserProfileFragment;

import dagger.Binds;
import dagger.Component;
import dagger.Module;

@PerActivity
@Component(dependencies = AppComponent.class, modules = {ActivityModule.class, PresenterComponent.Bindings.class})
public interface PresenterComponent {
    void inject(UserProfileFragment fragment);

    @Component.Builder
    interface Builder {
        Builder activityModule(ActivityModule module);

        Builder applicationComponent(AppComponent component);

        PresenterComponent build();
    }

    @Module
    interface Bindings {
        @Binds
        PresenterContract.Presenter presenter(SessionPresenter presenter);
    }
}
