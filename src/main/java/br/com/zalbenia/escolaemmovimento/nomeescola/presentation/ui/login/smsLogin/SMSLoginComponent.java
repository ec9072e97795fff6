/*
 * Wires the SMS login screen into the object graph. It builds on the application component, and
 * the Presenters module makes SMSLoginPresenterImpl the presenter the fragment receives.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.smsLogin;

import br.com.zalbenia.escolaemmovimento.nomeescola.common.component.AppComponent;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.di.PerActivity;

import dagger.Binds;
import dagger.Component;
import dagger.Module;

@PerActivity
@Component(dependencies = AppComponent.class, modules = SMSLoginComponent.Presenters.class)
public interface SMSLoginComponent {
    /**
     * Fills the fragment's injected fields, including its presenter.
     */
    void inject(SMSLoginFragment fragment);

    @Component.Builder
    interface Builder {
        Builder applicationComponent(AppComponent appComponent);

        SMSLoginComponent build();
    }

    @Module
    interface Presenters {
        /**
         * Any request for the presenter interface is served by the constructor-injected
         * SMSLoginPresenterImpl.
         */
        @Binds
        SMSLoginContract.SMSLoginPresenter presenter(SMSLoginPresenterImpl presenter);
    }
}
