package br.com.zalbenia.escolaemmovimento.nomeescola.data.network.interceptors;

import android.text.TextUtils;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.ApiClientFactory;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.LocalDataSource;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.utils.AppUtils;

import c.aa;
import c.ac;
import c.u;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class HeaderInterceptor implements u {
    private LocalDataSource userSession;

    public HeaderInterceptor(LocalDataSource userSession) {
        this.userSession = userSession;
    }

    private Integer getIntHeader(u.a_2 chain, String headerKey, Integer defaultValue) {
        String headerValue = chain.a().a(headerKey);

        if (AppUtils.isNotEmpty(headerValue)) {
            defaultValue = Integer.parseInt(headerValue);
        }

        return defaultValue;
    }

    private boolean shouldSendHeaders(String requestPath) {
        boolean isSendMessageInteraction = !requestPath.equalsIgnoreCase("/api/comunicacao/interacao-mensagem/v1");
        boolean isPushNotification = !requestPath.equalsIgnoreCase("/api/comunicacao/token-push/v1");

        return (isSendMessageInteraction || isPushNotification);
    }

    @Override
    public ac a(u.a_2 chain) throws IOException {
        LocalDataSource session = this.userSession;
        User user = (session != null ? session.getUser() : null);
        String token = (user != null ? user.getToken() : "");
        String requestPath = chain.a().a().h();
        Integer connectTimeout = getIntHeader(chain, "HEADER_CONNECT_TIMEOUT", ApiClientFactory.CONNECT_TIMEOUT);
        Integer readTimeout = getIntHeader(chain, "HEADER_READ_TIMEOUT", ApiClientFactory.READ_TIMEOUT);
        Integer writeTimeout = getIntHeader(chain, "HEADER_WRITE_TIMEOUT", ApiClientFactory.WRITE_TIMEOUT);
        aa.a_2 header;
        String domain;

        header = chain.a().e().b("Sender", "APP_ANDROID")
            .b("SenderVersion", "9.3.5")
            .b("AppId", "br.com.zalbenia.escolaemmovimento.muticom")
            .b("Accept-Languages", Locale.getDefault().toString())
            .a("HEADER_CONNECT_TIMEOUT") // Headers de timeout são usados apenas localmente
            .a("HEADER_READ_TIMEOUT")
            .a("HEADER_WRITE_TIMEOUT");

        domain = this.userSession.getDomain();

        if (!TextUtils.isEmpty(domain) && shouldSendHeaders(requestPath)) {
            domain = domain.toLowerCase();
            domain = domain.replaceAll("http://", "");
            domain = domain.replaceAll("https://", "");

            header.b("X-Dominio-Cliente", domain);
        }

        if (!TextUtils.isEmpty(token) && shouldSendHeaders(requestPath)) {
            header.b("X-Authorization", token);
            header.b("token", token);
        }

        return chain.a(connectTimeout, TimeUnit.SECONDS)
            .b(writeTimeout, TimeUnit.SECONDS)
            .c(readTimeout, TimeUnit.SECONDS)
            .a(header.a());
    }
}
