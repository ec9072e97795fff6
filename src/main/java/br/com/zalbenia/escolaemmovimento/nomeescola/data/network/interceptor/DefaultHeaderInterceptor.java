/*
 * OkHttp interceptor that rewrites each request before passing it on down the chain.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Asks every API for JSON.
 */
public class DefaultHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // header replaces any existing Accept value instead of adding a second one.
        return chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build());
    }
}
