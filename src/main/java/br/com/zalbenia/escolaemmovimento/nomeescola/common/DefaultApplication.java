package br.com.zalbenia.escolaemmovimento.nomeescola.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.k.b_2;

import br.com.zalbenia.escolaemmovimento.muticom.R;
import br.com.zalbenia.escolaemmovimento.nomeescola.common.component.AppComponent;
import br.com.zalbenia.escolaemmovimento.nomeescola.common.component.AppComponentBuilder;
import br.com.zalbenia.escolaemmovimento.nomeescola.common.module.AppModule;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.database.local.migration.DatabaseMigration;

import io.a.a.a.c_2;
import io.realm.v;
import io.realm.z;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Application entry point: builds the app component, then runs the startup setup in onCreate.
 */
public class DefaultApplication extends b_2 {

    private AppComponent appComponent;

    CalligraphyConfig calligraphyConfig;

    @Override
    public void onCreate() {
        super.onCreate();

        // initCalligraphy reads calligraphyConfig, which nothing in this class assigns, so
        // injection must run before it.
        getAppComponent().inject(this);

        c_2.a(this, new com.crashlytics.android.a_2());

        initCalligraphy();

        //Seta as configurações padrões do usuário
        PreferenceManager.setDefaultValues(getApplicationContext(), R.xml.preferences, false);

        //Registra callbacks de ciclo de vida que não fazem nada
        registerActivityLifecycleCallbacks(new NoOpActivityCallbacks());

        v.a(getApplicationContext());
        v.c(
                new z.a_2()
                        .a("br.com.zalbenia.escolaemmovimento.muticomdatabase.realm")
                        .a(16L)
                        .a(new DatabaseMigration())
                        .a()
        );

        //Inicializa Firebase
        com.google.firebase.b_2.a(getApplicationContext());
    }

    private class NoOpActivityCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

        @Override
        public void onActivityStarted(Activity activity) {}

        @Override
        public void onActivityResumed(Activity activity) {}

        @Override
        public void onActivityPaused(Activity activity) {}

        @Override
        public void onActivityStopped(Activity activity) {}

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

        @Override
        public void onActivityDestroyed(Activity activity) {}
    }

    /**
     * Builds the component on the first call and returns that same instance afterwards. onCreate
     * makes the first call before any other setup step.
     */
    public AppComponent getAppComponent(){
        if (appComponent == null) {
            AppModule appModule = new AppModule(this);

            appComponent = AppComponentBuilder.builder()
                    .appModule(appModule)
                    .build();
        }
        return appComponent;
    }

    /**
     * Passes the injected config as is. It stays null if inject has not run yet.
     */
    private void initCalligraphy() {
        CalligraphyConfig.initDefault(calligraphyConfig);
    }
}
