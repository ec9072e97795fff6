/*
 * Sends a JSON body to the school's API and returns the response as text. Headers are added only
 * when the domain and token are non-blank. The body is encoded as UTF-8, and the response is
 * decoded as UTF-8 and handed to the listener, if one is set. toException turns an error body with
 * "codigo" and "mensagem" into an ApiException. Any other failure is returned unchanged.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.utils.components;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.error.ApiException;
import br.com.zalbenia.escolaemmovimento.nomeescola.utils.AppUtils;

/**
 * A call to the school's API: a JSON body in, the response text out. The client domain and the
 * token go as headers.
 */
public class ApiRequest extends Request<String> {
    private final String baseUrl;
    private final String token;
    private final JSONObject jsonBody;
    /**
     * Not final, so the listener can be replaced after construction. Setting it to null makes
     * delivery skip the response.
     */
    private Response.Listener listener;

    public ApiRequest(int method, String url, String baseUrl, String token, JSONObject jsonBody,
                      Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.baseUrl = baseUrl;
        this.token = token;
        this.jsonBody = jsonBody;
        this.listener = listener;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getToken() {
        return token;
    }

    public JSONObject getJsonBody() {
        return jsonBody;
    }

    public Response.Listener getListener() {
        return listener;
    }

    public void setListener(Response.Listener listener) {
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        if (AppUtils.isNotEmpty(baseUrl)) {
            // Lowercased before sending. For example, "ABC" is sent as "abc". A blank baseUrl
            // sends no domain header.
            headers.put("X-Dominio-Cliente", baseUrl.toLowerCase());
        }
        if (AppUtils.isNotEmpty(token)) {
            // The same token goes under two header names. A blank token omits both.
            headers.put("X-Authorization", token);
            headers.put("token", token);
        }
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        // A null body sends no bytes, even though the content type is still JSON.
        return (jsonBody == null ? null : jsonBody.toString().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // Always decodes as UTF-8, whatever charset the response headers declare. Cache headers
        // are parsed for caching.
        return Response.success(new String(response.data, StandardCharsets.UTF_8), HttpHeaderParser.parseCacheHeaders(response));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void deliverResponse(String response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    /**
     * The API's error answer ({"codigo", "mensagem"}) as an ApiException; other failures as they are.
     */
    public static Exception toException(VolleyError error) {
        try {
            // If there is no network response, the NullPointerException is caught. A body that is
            // not JSON raises JSONException. In both cases the original error is returned. Missing
            // keys become empty strings through optString.
            JSONObject body = new JSONObject(new String(error.networkResponse.data, StandardCharsets.UTF_8));
            return new ApiException(body.optString("codigo"), body.optString("mensagem"), null);
        } catch (NullPointerException | JSONException e) {
            return error;
        }
    }
}
