/*
 * Builds and queues Volley requests for the school API, rewriting each ApiRequest's URL from the
 * signed-in user's settings before it is sent. addRequest and addRequestWithListener both lead
 * into addRequestWithTimeout. That method pulls out a token and picks a base URL: the request's
 * own, the user's, or the base API for login and arrival paths. It then rebuilds the request with
 * a chosen scheme and host, and queues it only if it is exempt from needing a token or carries
 * one. The one RequestQueue is shared, and the session is read on every call, so the user's
 * settings at queue time decide the target.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.network;

import android.content.Context;
import android.text.TextUtils;

import br.com.zalbenia.escolaemmovimento.muticom.R;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.json.JsonParser;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.utils.AppUtils;
import br.com.zalbenia.escolaemmovimento.nomeescola.utils.components.ApiRequest;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class ApiClient {
    /**
     * Single shared client, created lazily by getInstance; the public constructor can still create
     * others, each with its own queue.
     */
    private static ApiClient instance = null;

    private final String baseApiUrl;
    private final String requestTag = "REQUEST_DEFAULT_TAG";

    private RequestQueue requestQueue;
    private LocalDataSource session;
    private int timeoutMs;

    public ApiClient(Context context) {
        session = LocalDataSource.getInstance(context);
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        // Default timeout for addRequest: 30 seconds, that is 30000 ms.
        timeoutMs = (int) TimeUnit.SECONDS.toMillis(30);
        // Fallback base API URL read from resources; a non-empty base API on the user replaces it
        // per request.
        baseApiUrl = context.getResources().getString(R.string.base_api_pre_login);
    }

    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            // The application context is passed in, so the long-lived singleton keeps that context
            // rather than the caller's.
            instance = new ApiClient(context.getApplicationContext());
        }

        return instance;
    }


    private String getUserScheme(User user) {
        return (null != user ? user.getBaseScheme() : null);
    }

    private String resolveBaseUrl(ApiRequest request, User user) {
        // Returns null when the URL matches neither special case and no user is signed in;
        // buildUrl and resolveHost then fall back to the default host.
        String baseUrl = null;

        // Token push e nova senha usam a URL base da própria requisição
        if (request.getUrl().contains("/api/comunicacao/token-push/v1") || request.getUrl().contains("/api/AcessoMovel/SolicitarNovaSenha")) {
            baseUrl = request.getBaseUrl();
        } else if (null != user) {
            baseUrl = user.getBaseUrl();
        }

        return baseUrl;
    }

    /**
     * Prefers the token set on the ApiRequest, then the "token" field of its JSON body. Any
     * exception while reading the body yields null, and a request that is not an ApiRequest always
     * gets null.
     */
    private <T> String extractToken(Request<T> request) {
        String token = null;

        if (request instanceof ApiRequest) {
            ApiRequest newRequest = (ApiRequest) request;
            token = newRequest.getToken();
            JSONObject jsonBody = newRequest.getJsonBody();

            try {
                // Busca o token dentro do body
                if (AppUtils.isEmpty(token)) {
                    token = JsonParser.getString(jsonBody, "token");
                }
            } catch (Exception e) {
                token = null;
            }
        }

        return token;
    }

    private String resolveHost(String baseUrl) {
        // Busca o dominio do usuário autenticado ou utiliza o domínio padrão
        if (AppUtils.isEmpty(baseUrl)) {
            baseUrl = "school.example";
        } else {
            baseUrl = stripScheme(baseUrl);
        }

        return baseUrl;
    }

    private String resolveScheme(String baseUrl, String scheme) {
        // Busca o scheme do usuário autenticado ou utiliza o scheme hardcoded
        String usedScheme = "https";
        boolean isDefaultScheme = !AppUtils.isNotEmpty(scheme);

        if (!isDefaultScheme) {
            usedScheme = scheme;
        } else if (baseUrl.contains("teste") || baseUrl.contains("dev.example")) {
            usedScheme = "http";
        }

        return usedScheme;
    }

    private String buildUrl(String url, String baseUrl, String baseApiUrl, String baseScheme) {
        String requestPath = extractPath(url);
        String usedScheme;
        boolean shouldUseBaseApi = isAuthPath(requestPath) || isEstouChegandoPath(requestPath);

        if (shouldUseBaseApi) {
            baseUrl = baseApiUrl;
        } else if (AppUtils.isEmpty(baseUrl)) {
            baseUrl = "https://school.example";
        }

        usedScheme = resolveScheme(baseUrl, baseScheme);
        // Stripping after the scheme is chosen means any scheme written in the base URL itself is
        // dropped in favour of resolveScheme's choice.
        baseUrl = stripScheme(baseUrl);

        return String.format(Locale.getDefault(), "%s://%s%s", usedScheme, baseUrl, requestPath);
    }

    private String extractPath(String url) {
        String requestPath = "";

        if (!AppUtils.isEmpty(url)) {
            url = url.replace("//", "");
            int slashIndex = url.indexOf("/");

            if (slashIndex > 0) {
                requestPath = url.substring(slashIndex, url.length());
            }
        }
        return requestPath;
    }

    private String stripScheme(String baseUrl) {
        return baseUrl.replace("http://", "").replace("https://", "");
    }

    /**
     * Matches are exact and case-insensitive; extractPath keeps any query string, so a path with a
     * query never matches here.
     */
    private boolean isAuthPath(String path) {
        return (path.equalsIgnoreCase("/api/acesso/listarContextos/v1") ||
            path.equalsIgnoreCase("/api/acesso/login/v1") ||
            path.equalsIgnoreCase("/api/acesso/recuperacaoSenha/v1") ||
            path.equalsIgnoreCase("/api/acesso/loginTelefone/v1") ||
            path.equalsIgnoreCase("/api/acesso/enviarCodigoTelefone/v1"));
    }

    private boolean isEstouChegandoPath(String path) {
        return path.equalsIgnoreCase("/api/v1/estou-chegando/recuperar-portarias") ||
            path.equalsIgnoreCase("/api/v1/estou-chegando/iniciar") ||
            path.equalsIgnoreCase("/api/v1/estou-chegando/recuperar-filas") ||
            path.equalsIgnoreCase("/api/v1/estou-chegando/enviar-notificacao") ||
            path.equalsIgnoreCase("/api/v1/estou-chegando/atualizar-posicao");
    }

    /**
     * Uses the 30-second default set in the constructor.
     */
    public <T> void addRequest(Request<T> request, String tag) {
        addRequestWithTimeout(request, tag, timeoutMs);
    }

    /**
     * Adiciona a requisição à fila
     * @param request requisição com os dados da chamada
     * @param tag identificador da chamada
     * @param timeout tempo máximo de espera
     * @param <T> qualquer tipo
     */
    public <T> void addRequestWithTimeout(Request<T> request, String tag, int timeout) {
        // Requests that are not ApiRequest instances are never queued.
        if (request instanceof ApiRequest) {
            String token = extractToken(request);
            User user = session.getUser();
            String usedBaseApiUrl = baseApiUrl;
            String usedBaseUrl;
            ApiRequest newRequest = (ApiRequest) request;
            ApiRequest builtRequest;

            if (null != user && AppUtils.isNotEmpty(user.getBaseApi())) {
                usedBaseApiUrl = user.getBaseApi();
            }

            usedBaseUrl = resolveBaseUrl(newRequest, user);
            // A fresh ApiRequest is built instead of changing the original; it carries over the
            // method, the body and both listeners.
            builtRequest = new ApiRequest(request.getMethod(),
                buildUrl(request.getUrl(), usedBaseUrl, usedBaseApiUrl, getUserScheme(user)),
                resolveHost(usedBaseUrl), token, newRequest.getJsonBody(),
                newRequest.getListener(), request.getErrorListener());

            if (TextUtils.isEmpty(tag)) {
                builtRequest.setTag(requestTag);
            } else {
                builtRequest.setTag(tag);
            }

            // Zero retries, so a timeout fails the request on its first attempt.
            builtRequest.setRetryPolicy(new DefaultRetryPolicy(timeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Matched as substrings of the rebuilt URL, so these paths are recognized under any
            // host.
            boolean forceAdd = builtRequest.getUrl().contains("/api/acesso/login/v1") ||
                builtRequest.getUrl().contains("/api/AcessoMovel/SolicitarNovaSenha") ||
                builtRequest.getUrl().contains("/api/usuario/BuscarParametroCadastroExterno") ||
                builtRequest.getUrl().contains("/api/usuario/CadastrarUsuarioExterno") ||
                builtRequest.getMethod() == Request.Method.GET;

            // Login, nova senha, cadastro externo e requisições GET são enviados sem exigir token
            if (forceAdd) {
                requestQueue.add(builtRequest);
            } else if (!TextUtils.isEmpty(token)) { // Para todo o resto só é possível enviar com token
                requestQueue.add(builtRequest);
            }
        }
    }

    /**
     * The listener is set on the original request before addRequest runs, so the rebuilt request
     * copies it through getListener.
     */
    public <T> void addRequestWithListener(Request<T> request, String tag, Response.Listener listener) {
        if (request instanceof ApiRequest) {
            ApiRequest newRequest = (ApiRequest) request;

            newRequest.setListener(listener);
        }

        addRequest(request, tag);
    }

    /**
     * Cancels every queued request with this tag; requests added with an empty tag all share
     * requestTag.
     */
    public void cancelRequests(Object tag) {
        requestQueue.cancelAll(tag);
    }
}
