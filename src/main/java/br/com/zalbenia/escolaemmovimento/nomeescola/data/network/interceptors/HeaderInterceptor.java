/*
 * Adds the app's identification headers to every OkHttp request, and the domain and token headers
 * for all but two paths. It also applies per-request timeouts taken from three local headers,
 * which are removed before sending. The user and domain are read from the session on each call.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.network.interceptors;

import android.text.TextUtils;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.ApiClientFactory;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.LocalDataSource;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.utils.AppUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class HeaderInterceptor implements Interceptor {
    private LocalDataSource userSession;

    public HeaderInterceptor(LocalDataSource userSession) {
        this.userSession = userSession;
    }

    /**
     * A header value that is not numeric makes Integer.parseInt throw NumberFormatException, which
     * propagates out of intercept.
     */
    private Integer getIntHeader(Interceptor.Chain chain, String headerKey, Integer defaultValue) {
        String headerValue = chain.request().header(headerKey);

        if (AppUtils.isNotEmpty(headerValue)) {
            defaultValue = Integer.parseInt(headerValue);
        }

        return defaultValue;
    }

    /**
     * Message interaction and push token requests are sent without the domain and token headers.
     */
    private boolean shouldSendHeaders(String requestPath) {
        boolean isNotMessageInteraction = !requestPath.equalsIgnoreCase("/api/comunicacao/interacao-mensagem/v1");
        boolean isNotPushToken = !requestPath.equalsIgnoreCase("/api/comunicacao/token-push/v1");

        return (isNotMessageInteraction && isNotPushToken);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        User user = (userSession != null ? userSession.getUser() : null);
        // With no user the token is empty, so no token headers are added.
        String token = (user != null ? user.getToken() : "");
        String requestPath = chain.request().url().encodedPath();
        // Values are in seconds, as applied below; e.g. a header value of "60" gives a 60-second
        // connect timeout.
        Integer connectTimeout = getIntHeader(chain, "HEADER_CONNECT_TIMEOUT", ApiClientFactory.CONNECT_TIMEOUT);
        Integer readTimeout = getIntHeader(chain, "HEADER_READ_TIMEOUT", ApiClientFactory.READ_TIMEOUT);
        Integer writeTimeout = getIntHeader(chain, "HEADER_WRITE_TIMEOUT", ApiClientFactory.WRITE_TIMEOUT);
        Request.Builder requestBuilder;
        String domain;

        requestBuilder = chain.request().newBuilder().addHeader("Sender", "APP_ANDROID")
            .addHeader("SenderVersion", "9.3.5")
            .addHeader("AppId", "br.com.zalbenia.escolaemmovimento.muticom")
            .addHeader("Accept-Languages", Locale.getDefault().toString())
            .removeHeader("HEADER_CONNECT_TIMEOUT") // Headers de timeout são usados apenas localmente
            .removeHeader("HEADER_READ_TIMEOUT")
            .removeHeader("HEADER_WRITE_TIMEOUT");

        domain = this.userSession.getDomain();

        if (!TextUtils.isEmpty(domain) && shouldSendHeaders(requestPath)) {
            domain = domain.toLowerCase();
            domain = domain.replaceAll("http://", "");
            domain = domain.replaceAll("https://", "");

            requestBuilder.addHeader("X-Dominio-Cliente", domain);
        }

        if (!TextUtils.isEmpty(token) && shouldSendHeaders(requestPath)) {
            // The same token is sent under two header names.
            requestBuilder.addHeader("X-Authorization", token);
            requestBuilder.addHeader("token", token);
        }

        // The Chain timeout overrides apply only to this call; the client's own settings are left
        // unchanged.
        return chain.withConnectTimeout(connectTimeout, TimeUnit.SECONDS)
            .withWriteTimeout(writeTimeout, TimeUnit.SECONDS)
            .withReadTimeout(readTimeout, TimeUnit.SECONDS)
            .proceed(requestBuilder.build());
    }
}
