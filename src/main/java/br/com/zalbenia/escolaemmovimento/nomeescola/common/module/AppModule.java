/*
 * Dagger module that turns the application instance into the Context and Resources bindings, and
 * builds the font configuration and three service implementations from it. None of its providers
 * carries a scope, so Dagger calls the provider again for every request, and the service providers
 * build a new implementation each time.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.common.module;

import android.content.Context;
import android.content.res.Resources;

import br.com.zalbenia.escolaemmovimento.nomeescola.common.DefaultApplication;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.DataHelper;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.LocalDataSource;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.api.LoginService;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.api.ResourcesService;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.api.SupportService;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.impl.LoginServiceImpl;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.impl.ResourcesServiceImpl;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.impl.SupportServiceImpl;

import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

@Module
public class AppModule {
    private final DefaultApplication application;

    /**
     * Dagger cannot create a module whose constructor takes arguments, so the component's builder
     * must be handed this instance.
     */
    public AppModule(DefaultApplication application) {
        this.application = application;
    }

    /**
     * The injected Context is the application itself, so objects that hold it do not keep an
     * activity alive.
     */
    @Provides
    Context provideContext() {
        return application;
    }

    @Provides
    Resources provideResources() {
        return application.getResources();
    }

    /**
     * Calligraphy resolves the default font path relative to the app's assets folder.
     */
    @Provides
    CalligraphyConfig provideCalligraphyConfig() {
        return new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Font-Awesome.ttf")
                .build();
    }

    /**
     * DataHelper and Gson are not provided here; they come from the component's other bindings.
     */
    @Provides
    ResourcesService provideResourcesService(DataHelper dataHelper, Gson gson) {
        return new ResourcesServiceImpl(dataHelper, gson);
    }

    @Provides
    SupportService provideSupportService(DataHelper dataHelper, Gson gson) {
        return new SupportServiceImpl(dataHelper, gson);
    }

    /**
     * Unlike the other two services, login goes through Retrofit and writes the signed-in user to
     * the session store.
     */
    @Provides
    LoginService provideLoginService(Retrofit retrofit, LocalDataSource session) {
        return new LoginServiceImpl(retrofit, session);
    }
}
