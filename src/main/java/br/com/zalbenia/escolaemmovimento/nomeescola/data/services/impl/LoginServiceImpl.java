/*
 * Sends sign-in requests as Retrofit POSTs and hands their results over on the main thread. login
 * wraps send, adapting the listeners Callback to the login callback. send keeps the latest Call so
 * cancel can stop it, and a successful answer that carries a user is stored as the session's
 * before the caller hears of it. Error answers reach the caller as toException's result, and
 * transport failures as IOException.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.impl;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.listeners.Callback;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.error.ApiException;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.LocalDataSource;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.api.LoginService;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.login.LoginResponse;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.request.ServerRequest;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Sign-in calls through Retrofit. They may go to the server URL chosen on the login screen: the
 * body's customBaseURL, which BaseUrlInterceptor reads.
 */
public class LoginServiceImpl implements LoginService {
    private final Api api;
    private final LocalDataSource session;
    /**
     * Every result is posted through this handler, so callbacks and the session write run on the
     * main thread whatever thread Retrofit answered on.
     */
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    /**
     * Only the most recent call is kept. A new send replaces it, so cancel cannot reach an earlier
     * request that is still running.
     */
    private Call<LoginResponse> call;

    interface Api {
        /**
         * The path is relative to the Retrofit base URL, and every call sends
         * HEADER_CAN_CHANGE_URL with the value passed by send.
         */
        @POST
        Call<LoginResponse> post(@Url String path, @Header("HEADER_CAN_CHANGE_URL") String canChangeUrl, @Body ServerRequest body);
    }

    public LoginServiceImpl(Retrofit retrofit, LocalDataSource session) {
        this.api = retrofit.create(Api.class);
        this.session = session;
    }

    @Override
    public void cancel() {
        if (call != null) {
            // A cancelled call is reported by Retrofit through onFailure, so the caller still gets
            // onError with an IOException.
            call.cancel();
        }
    }

    @Override
    public void login(ServerRequest request, br.com.zalbenia.escolaemmovimento.nomeescola.data.callback.Callback<LoginResponse> callback) {
        send("api/acesso/login/v1", request, new Callback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse result) {
                callback.onLoginSuccess(result);
            }

            @Override
            public void onError(Exception error) {
                callback.onLoginError(error);
            }
        });
    }

    @Override
    public void send(String path, ServerRequest request, Callback<LoginResponse> callback) {
        // The header value "1" goes on every request made through send, including login.
        call = api.post(path, "1", request);
        call.enqueue(new retrofit2.Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> c, Response<LoginResponse> response) {
                mainThread.post(() -> {
                    // For a status outside 200-299 the caller gets the parsed error, and the
                    // session is left as it was.
                    if (!response.isSuccessful()) {
                        callback.onError(toException(response));
                        return;
                    }
                    // The user is stored before onSuccess, so the callback already sees the new
                    // session user through LocalDataSource.
                    if (response.body().getUser() != null) {
                        session.setUser(response.body().getUser());
                    }
                    callback.onSuccess(response.body());
                });
            }

            @Override
            public void onFailure(Call<LoginResponse> c, Throwable t) {
                // Transport failures, including cancellation, are wrapped in an IOException that
                // keeps the original cause.
                mainThread.post(() -> callback.onError(new IOException(t.getMessage(), t)));
            }
        });
    }

    /**
     * The API's error answer ({"codigo", "mensagem"}) as an ApiException.
     */
    private static Exception toException(Response<?> response) {
        try {
            // If the body is not JSON, the JSONException itself becomes the returned error.
            JSONObject body = new JSONObject(response.errorBody().string());
            return new ApiException(body.optString("codigo"), body.optString("mensagem"), null);
        } catch (IOException | JSONException e) {
            // The read or parse failure is returned, not thrown, so onError receives an exception
            // in every branch.
            return e;
        }
    }
}
