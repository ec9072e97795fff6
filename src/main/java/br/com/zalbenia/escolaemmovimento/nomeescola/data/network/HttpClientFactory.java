/*
 * Builds the OkHttp client for the API calls. Connect, read and write each get the 30-second
 * timeout from ApiClientFactory.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.network;

import java.util.concurrent.TimeUnit;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.interceptor.DefaultHeaderInterceptor;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.interceptors.BaseUrlInterceptor;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.interceptors.HeaderInterceptor;

import okhttp3.OkHttpClient;

public class HttpClientFactory {
    public static OkHttpClient create(HeaderInterceptor headerInterceptor, BaseUrlInterceptor baseUrlInterceptor,
                                      DefaultHeaderInterceptor defaultHeaderInterceptor) {
        return new OkHttpClient.Builder()
                .connectTimeout(ApiClientFactory.CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(ApiClientFactory.READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(ApiClientFactory.WRITE_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(headerInterceptor)
                .addInterceptor(baseUrlInterceptor)
                .addInterceptor(defaultHeaderInterceptor)
                .build();
    }
}
