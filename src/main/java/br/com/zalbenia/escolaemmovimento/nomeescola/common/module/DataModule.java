/*
 * Dagger module that supplies the data layer: local database, local data source, network
 * interceptors, HTTP client, Gson, Retrofit and the GPS tracking service. Dagger resolves the
 * chain from the parameters. LocalDatabase feeds LocalDataSource, which both the header and
 * base-URL interceptors take. Those two plus the default header interceptor build the
 * OkHttpClient, which with Gson builds Retrofit, and Retrofit is handed to GpsTrackerServiceImpl.
 * No provider carries a scope, so Dagger calls these methods again for each injection point, and
 * every consumer gets its own objects.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.common.module;

import android.content.Context;
import android.content.res.Resources;

import br.com.zalbenia.escolaemmovimento.muticom.R;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.database.local.LocalDatabase;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.database.local.impl.LocalDatabaseImpl;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.DataHelper;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.GsonFactory;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.HttpClientFactory;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.LocalDataSource;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.RetrofitFactory;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.interceptors.BaseUrlInterceptor;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.interceptor.DefaultHeaderInterceptor;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.interceptors.HeaderInterceptor;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.api.GpsService;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.impl.GpsTrackerServiceImpl;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import com.google.gson.Gson;
import retrofit2.Retrofit;

@Module
public class DataModule {

    @Provides
    LocalDatabase provideDatabase() {
        return new LocalDatabaseImpl();
    }

    @Provides
    HeaderInterceptor provideHeaderInterceptor(LocalDataSource localDataSource) {
        return new HeaderInterceptor(localDataSource);
    }

    @Provides
    BaseUrlInterceptor provideBaseUrlInterceptor(LocalDataSource localDataSource, Context context) {
        // The starting base URL comes from the base_api_pre_login string resource and is handed to
        // the interceptor together with the local data source.
        String baseUrl = context.getResources().getString(R.string.base_api_pre_login);
        return new BaseUrlInterceptor(localDataSource, baseUrl);
    }

    @Provides
    LocalDataSource provideLocalDataSource(Context context, LocalDatabase localDatabase) {
        return new LocalDataSource(context, localDatabase);
    }

    @Provides
    DataHelper provideDataHelper(Context context) {
        return new DataHelper(context);
    }

    @Provides
    GpsService provideGpsTrackerService(DataHelper dataHelper, Retrofit restAdapter, LocalDataSource localDataSource, Resources resources) {
        // Passes localDataSource before restAdapter, the reverse of this method's parameter order,
        // plus the api_gps_tracker string resource as the last argument.
        return new GpsTrackerServiceImpl(dataHelper, localDataSource, restAdapter, resources.getString(R.string.api_gps_tracker));
    }

    @Provides
    OkHttpClient provideHttpClient(HeaderInterceptor headerInterceptor, BaseUrlInterceptor baseUrlInterceptor, DefaultHeaderInterceptor defaultHeaderInterceptor) {
        // All three interceptors go to HttpClientFactory, which decides their order in the client.
        return HttpClientFactory.create(headerInterceptor, baseUrlInterceptor, defaultHeaderInterceptor);
    }

    /**
     * Uses the gson and client from provideGson and provideHttpClient.
     */
    @Provides
    Retrofit provideRestAdapter(Gson gson, OkHttpClient client) {
        return RetrofitFactory.create(gson, client);
    }

    @Provides
    DefaultHeaderInterceptor provideDefaultHeaderInterceptor(Context context) {
        return new DefaultHeaderInterceptor();
    }

    @Provides
    Gson provideGson() {
        return GsonFactory.create();
    }

}
