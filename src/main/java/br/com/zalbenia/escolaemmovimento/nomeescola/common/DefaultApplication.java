/*
 * Sets up process-wide services when the app process starts. onCreate builds or reuses the
 * dependency component and injects this instance, then starts crash reporting, applies the font
 * configuration, writes default preference values, registers empty activity callbacks, configures
 * the default Realm database and initializes Firebase. The order matters in one place: injection
 * must run before initCalligraphy, because the configuration it applies comes from the injected
 * field. The component is cached in a field, so later calls to getAppComponent return that same
 * instance rather than a new one.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.multidex.MultiDexApplication;

import br.com.zalbenia.escolaemmovimento.muticom.R;
import br.com.zalbenia.escolaemmovimento.nomeescola.common.component.AppComponent;
import br.com.zalbenia.escolaemmovimento.nomeescola.common.component.DaggerAppComponent;
import br.com.zalbenia.escolaemmovimento.nomeescola.common.module.AppModule;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.database.local.migration.DatabaseMigration;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.FirebaseApp;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import javax.inject.Inject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class DefaultApplication extends MultiDexApplication {

    /**
     * Null until the first getAppComponent call, then holds the built component for the rest of
     * the process.
     */
    private AppComponent appComponent;

    @Inject
    CalligraphyConfig calligraphyConfig;

    @Override
    public void onCreate() {
        super.onCreate();

        // Fills calligraphyConfig; initCalligraphy below reads that field, so moving this call
        // after it would hand a null config to the font library.
        getAppComponent().inject(this);

        Fabric.with(this, new Crashlytics());

        initCalligraphy();

        //Seta as configurações padrões do usuário
        PreferenceManager.setDefaultValues(getApplicationContext(), R.xml.preferences, false);

        //Registra callbacks de ciclo de vida que não fazem nada
        registerActivityLifecycleCallbacks(new NoOpActivityCallbacks());

        Realm.init(getApplicationContext());
        // Schema version 16 with DatabaseMigration: an existing file at a lower version is
        // upgraded through the migration, so raising this number requires a matching migration
        // step.
        Realm.setDefaultConfiguration(
                new RealmConfiguration.Builder()
                        .name("br.com.zalbenia.escolaemmovimento.muticomdatabase.realm")
                        .schemaVersion(16L)
                        .migration(new DatabaseMigration())
                        .build()
        );

        //Inicializa Firebase
        FirebaseApp.initializeApp(getApplicationContext());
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

    public AppComponent getAppComponent(){
        // Builds the component only on the first call; every later call skips this block.
        if (appComponent == null) {
            AppModule appModule = new AppModule(this);

            appComponent = DaggerAppComponent.builder()
                    .appModule(appModule)
                    .build();
        }
        return appComponent;
    }

    private void initCalligraphy() {
        CalligraphyConfig.initDefault(calligraphyConfig);
    }
}
