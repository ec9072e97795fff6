/*
 * Implements the GPS tracker API with Retrofit calls on URLs built from the gpsApi prefix. The
 * single helper wraps each Call in a Single that runs the blocking execute on the io scheduler and
 * turns an error answer into an ApiException. The query methods return that Single for the caller
 * to observe. Revoke and upload subscribe at once and deliver to a callback on the main thread.
 * Uploads are kept together so dispose can stop them all. A Retrofit Call is created when the
 * method is called but executes only on subscription, and it can run only once, so each returned
 * Single supports a single subscription.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.impl;

import android.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import java.util.List;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.error.ApiException;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.listeners.Callback;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.DataHelper;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.LocalDataSource;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.api.GpsService;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.ServiceResponse;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.Entrance;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsUserPermission;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.searchFiles.FileData;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class GpsTrackerServiceImpl implements GpsService {
    private final DataHelper dataHelper;
    private final LocalDataSource localDataSource;
    private final Retrofit retrofit;
    /**
     * The prefix is joined as is in front of every path. Each path starts with a slash, so a
     * prefix ending in a slash would produce a double slash.
     */
    private final String gpsApi;
    private final Api api;
    private final CompositeDisposable uploads = new CompositeDisposable();

    interface Api {
        @GET
        Call<List<GpsUserPermission>> permissions(@Url String url);

        @GET
        Call<List<Entrance>> entrances(@Url String url);

        @POST
        Call<List<GpsNotification>> queue(@Url String url, @Body JsonObject body);

        @POST
        Call<ServiceResponse> send(@Url String url, @Body JsonObject body);
    }

    public GpsTrackerServiceImpl(DataHelper dataHelper, LocalDataSource localDataSource, Retrofit retrofit, String gpsApi) {
        this.dataHelper = dataHelper;
        this.localDataSource = localDataSource;
        this.retrofit = retrofit;
        this.gpsApi = gpsApi;
        // Retrofit builds the proxy once; each method call on it creates a new Call.
        this.api = retrofit.create(Api.class);
    }

    /**
     * The call's answer; an error answer ({"codigo", "mensagem"}) as an ApiException.
     */
    private static <T> Single<T> single(Call<T> call) {
        // fromCallable defers the blocking execute until subscription, and subscribeOn moves that
        // work onto the io scheduler.
        return Single.fromCallable(() -> {
            // A network failure throws an IOException here, and it becomes the Single's error.
            Response<T> response = call.execute();
            if (response.isSuccessful()) {
                // A success answer's body is emitted as is. A null body would make fromCallable
                // signal a NullPointerException instead.
                return response.body();
            }
            // Any status outside 200-299 lands here. The error body must be a JSON object;
            // otherwise the JSONException becomes the Single's error instead of an ApiException.
            JSONObject error = new JSONObject(response.errorBody().string());
            // optString does not throw on a missing key. No string resource is attached, so the
            // message is the server's text.
            throw new ApiException(error.optString("codigo"), error.optString("mensagem"), null);
        }).subscribeOn(Schedulers.io());
    }

    private static <T> Disposable subscribe(Single<T> single, Callback<T> callback) {
        // Delivery switches to the main thread. Disposing the returned value stops the callback
        // from being called.
        return single.observeOn(AndroidSchedulers.mainThread()).subscribe(callback::onSuccess, e -> callback.onError((Exception) e));
    }

    /**
     * POST helper for the endpoints whose answer is a ServiceResponse.
     */
    private Single<ServiceResponse> send(String path, JsonObject body) {
        return single(api.send(gpsApi + path, body));
    }

    @Override
    public Single<List<GpsUserPermission>> getPermissions() {
        return single(api.permissions(gpsApi + "/api/gps/permissoes"));
    }

    @Override
    public Disposable revokePermission(int id, Callback<ServiceResponse> callback) {
        JsonObject body = new JsonObject();
        // The body is just the id; for example, id 12 sends {"id":12}.
        body.addProperty("id", id);
        // The request starts now. The caller owns the returned Disposable, and it is not tracked
        // with the uploads.
        return subscribe(send("/api/gps/permissoes/revogar", body), callback);
    }

    /**
     * Sends the image's bytes in Base64 with the person it is the photo of.
     */
    @Override
    public void uploadImage(FileData fileData, int personId, Callback<ServiceResponse> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("personId", personId);
        // NO_WRAP keeps the Base64 text on one line, without the newline the default flag inserts
        // every 76 characters.
        body.addProperty("image", Base64.encodeToString(fileData.getBytes(), Base64.NO_WRAP));
        // The subscription is kept in uploads so that dispose can cancel it.
        uploads.add(subscribe(send("/api/gps/foto", body), callback));
    }

    @Override
    public void dispose() {
        // clear, not dispose, so later uploadImage calls can still add to the container; a
        // disposed container would dispose new additions at once.
        uploads.clear();
    }

    @Override
    public Single<List<Entrance>> getEntrances() {
        return single(api.entrances(gpsApi + "/api/v1/estou-chegando/recuperar-portarias"));
    }

    @Override
    public Single<List<GpsNotification>> getQueue(List<Entrance> entrances, String since) {
        JsonObject body = new JsonObject();
        JsonArray ids = new JsonArray();
        // Only the gate ids are sent, in list order. Gates with ids a and b give "entrances": [a,
        // b], and an empty list sends an empty array.
        for (Entrance entrance : entrances) {
            ids.add(entrance.getId());
        }
        body.add("entrances", ids);
        body.addProperty("since", since);
        return single(api.queue(gpsApi + "/api/v1/estou-chegando/recuperar-filas", body));
    }

    @Override
    public Single<ServiceResponse> sendNotification(GpsNotification notification, String action) {
        JsonObject body = new JsonObject();
        // The body is the notification's id plus the action string. Unlike revoke, the Single is
        // returned without being subscribed.
        body.addProperty("id", notification.getId());
        body.addProperty("action", action);
        return send("/api/v1/estou-chegando/enviar-notificacao", body);
    }
}
