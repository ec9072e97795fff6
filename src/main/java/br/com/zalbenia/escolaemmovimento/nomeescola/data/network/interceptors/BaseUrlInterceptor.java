/*
 * Rewrites the scheme and host of every OkHttp request while keeping its path. The target comes
 * from the signed-in user, three control headers and, when allowed, a "customBaseURL" field in the
 * JSON body. intercept reads the session on each call and chooses between a fixed host, the user's
 * base URL and a base API. It then removes the control headers before passing the request on.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.network.interceptors;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.json.JsonParser;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.LocalDataSource;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.utils.AppUtils;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseUrlInterceptor implements Interceptor {
    /**
     * The custom-URL header counts only when its value is "1"; the other two headers accept "1" or
     * "true" in any case.
     */
    private static String useCustomUrlHeader = "HEADER_USE_CUSTOM_URL";
    private static String useBaseApiHeader = "HEADER_USE_BASE_API";
    private static String canChangeUrlHeader = "HEADER_CAN_CHANGE_URL";

    private static String mockUrl = "http://mock.example/json/cobranca";

    /**
     * Last-resort host for the base-API branch when neither the body nor the user supplies one.
     */
    private final String defaultBaseUrl;

    private LocalDataSource userSession;

    public BaseUrlInterceptor(LocalDataSource userSession, String defaultBaseUrl) {
        this.userSession = userSession;
        this.defaultBaseUrl = defaultBaseUrl;
    }

    // Lê a URL customizada do corpo JSON da requisição
    private String extractCustomUrl(RequestBody requestBody) {
        String customUrl = null;

        try {
            Buffer buffer = new Buffer();

            if (null != requestBody) {
                requestBody.writeTo(buffer);
                String requestStr = buffer.readUtf8();

                JSONObject json = new JSONObject(requestStr);
                customUrl = JsonParser.getString(json, "customBaseURL");
            }

        } catch (IOException | JSONException e) {
            customUrl = null;
        }

        return customUrl;
    }

    /**
     * Same rule as in ApiClient: a non-empty user scheme wins, otherwise http for bases containing
     * "teste" or "dev.example", otherwise https.
     */
    private String resolveScheme(String baseUrl, String scheme) {
        // Busca o scheme do usuario autenticado ou utiliza o scheme hardcoded
        String usedScheme = "https";
        boolean isDefaultScheme = !AppUtils.isNotEmpty(scheme);

        if (!isDefaultScheme) {
            usedScheme = scheme;
        } else if (baseUrl.contains("teste") || baseUrl.contains("dev.example")) {
            usedScheme = "http";
        }

        return usedScheme;
    }

    private boolean isHeaderEnabled(Interceptor.Chain chain, String header) {
        boolean result = false;
        String headerValue = chain.request().header(header);

        if (!AppUtils.isEmpty(headerValue)) {
            result = headerValue.equalsIgnoreCase("1");
        }
        return result;
    }

    /**
     * Paths sent to the base API even when the user has a base URL; they are matched exactly and
     * case-insensitively against the encoded path.
     */
    private boolean isExemptPath(String path) {
        return path.equalsIgnoreCase("/api/acesso/listarContextos/v1") ||
            path.equalsIgnoreCase("/api/acesso/login/v1") ||
            path.equalsIgnoreCase("/api/acesso/recuperacaoSenha/v1") ||
            path.equalsIgnoreCase("/api/acesso/loginTelefone/v1") ||
            path.equalsIgnoreCase("/api/acesso/recuperarAcesso/v1") ||
            path.equalsIgnoreCase("/api/acesso/enviarCodigoTelefone/v1") ||
            path.equalsIgnoreCase("/api/v1/estou-chegando/recuperar-portarias") ||
            path.equalsIgnoreCase("/api/v1/estou-chegando/iniciar") ||
            path.equalsIgnoreCase("/api/v1/estou-chegando/recuperar-filas") ||
            path.equalsIgnoreCase("/api/v1/estou-chegando/enviar-notificacao") ||
            path.equalsIgnoreCase("/api/comunicacao/interacao-mensagem/v1") ||
            path.equalsIgnoreCase("/api/comunicacao/token-push/v1");
    }

    /**
     * Returns false for a missing or empty header; "TRUE" or "1" give true, and anything else
     * gives false.
     */
    private Boolean parseFlagHeader(Interceptor.Chain chain, String headerName) {
        String flagValue = chain.request().header(headerName);

        return !AppUtils.isNotEmpty(flagValue) ? false :
            Boolean.parseBoolean(flagValue) || flagValue.equalsIgnoreCase("1");

    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        HttpUrl url = chain.request().url();
        String requestPath = url.encodedPath();

        User user = userSession.getUser();
        String usedBaseUrl = (null != user ? user.getBaseUrl() : null);
        String usedScheme = (null != user ? user.getBaseScheme() : null);
        String usedBaseApi = (null != user ? user.getBaseApi() : null);
        String customUrl = null;
        boolean isExemptPath = isExemptPath(requestPath);
        boolean canChangeUrl = parseFlagHeader(chain, canChangeUrlHeader);
        boolean useCustomUrlHeaderValue = isHeaderEnabled(chain, useCustomUrlHeader);
        boolean useBaseApiUrl = parseFlagHeader(chain, useBaseApiHeader);

        // Order of precedence: the custom-URL header forces the fixed host. Otherwise the base-API
        // branch applies when the user has no base URL, the path is exempt, or the base-API header
        // is set. In every other case the user's base URL is kept.
        if (useCustomUrlHeaderValue) {
            usedBaseUrl = "https://school.example";
        } else if (AppUtils.isEmpty(usedBaseUrl) || isExemptPath || useBaseApiUrl) {
            // The body is read only when the request allows it, so a "customBaseURL" field is
            // otherwise ignored.
            if (canChangeUrl) {
                customUrl = extractCustomUrl(chain.request().body());
            }

            if (AppUtils.isNotEmpty(customUrl)) {
                boolean useHTTP = (AppUtils.isNotEmpty(customUrl) && customUrl.contains("http://"));

                usedScheme = (useHTTP ? "http" : "https");
                usedBaseApi = customUrl;
            }

            // Order of choice: the custom URL, then the user's base API, then the default.
            usedBaseUrl = (AppUtils.isEmpty(usedBaseApi) ? defaultBaseUrl : usedBaseApi);
        }

        // The scheme prefix is stripped because HttpUrl.Builder.host takes a host name, not a URL.
        // The original encoded path is reapplied, and the query is kept from the original URL.
        usedBaseUrl = usedBaseUrl.replace("http://", "").replace("https://", "");
        url = url.newBuilder().scheme(resolveScheme(usedBaseUrl, usedScheme)).host(usedBaseUrl).encodedPath(requestPath).build();

        // The control headers are removed so they stay local and are not sent to the server.
        return chain.proceed(chain.request().newBuilder()
            .removeHeader(canChangeUrlHeader)
            .removeHeader(useCustomUrlHeader)
            .removeHeader(useBaseApiHeader)
            .url(url)
            .build());
    }
}
