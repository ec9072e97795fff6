/*
 * Dagger component that builds one object graph from AppModule and DataModule. The application
 * calls inject to receive its injected members, and code outside injection, such as the push-token
 * service, reads the session store and the API services through the provision methods.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.common.component;

import javax.inject.Singleton;

import br.com.zalbenia.escolaemmovimento.nomeescola.common.DefaultApplication;
import br.com.zalbenia.escolaemmovimento.nomeescola.common.module.AppModule;
import br.com.zalbenia.escolaemmovimento.nomeescola.common.module.DataModule;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.LocalDataSource;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.api.GpsService;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.api.LoginService;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.api.ResourcesService;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.api.SupportService;

import dagger.Component;

@Singleton
@Component(modules = {AppModule.class, DataModule.class})
public interface AppComponent {
    void inject(DefaultApplication application);

    LocalDataSource localDataSource();

    ResourcesService resourcesService();

    GpsService gpsService();

    SupportService supportService();
    // Each call is served by the unscoped provider in AppModule, so it builds a new
    // LoginServiceImpl every time.
    LoginService loginService();
}
