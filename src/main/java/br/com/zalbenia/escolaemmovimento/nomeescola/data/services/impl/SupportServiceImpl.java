/*
 * Calls the support endpoints through Volley. Each public method picks an HTTP method, a path, an
 * optional JSON body and the type to parse. The shared send helper queues the ApiRequest with the
 * user's token and turns the text answer into that type with Gson.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.impl;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.listeners.Callback;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.DataHelper;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.api.SupportService;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Requisition;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.answer.CommonAnswer;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.request.AttendanceRequest;
import br.com.zalbenia.escolaemmovimento.nomeescola.utils.components.ApiRequest;

public class SupportServiceImpl implements SupportService {
    private final DataHelper dataHelper;
    private final Gson gson;

    public SupportServiceImpl(DataHelper dataHelper, Gson gson) {
        this.dataHelper = dataHelper;
        this.gson = gson;
    }

    @Override
    public void loadRequisitions(User user, Callback<List<Requisition>> callback) {
        // The anonymous TypeToken subclass keeps List<Requisition> available at runtime, so Gson
        // builds Requisition objects rather than generic maps.
        send(Request.Method.GET, "requisicoes", user, null, new TypeToken<List<Requisition>>() {}.getType(), callback);
    }

    @Override
    public void loadCommonAnswers(User user, Callback<List<CommonAnswer>> callback) {
        send(Request.Method.GET, "respostas-padrao", user, null, new TypeToken<List<CommonAnswer>>() {}.getType(), callback);
    }

    @Override
    public void changeAttendance(User user, int requisitionId, String status, AttendanceRequest attendance, Callback<Requisition> callback) {
        // HashMap has no fixed key order, so the order of fields in the sent JSON may vary; the
        // server receives id, status, message and commonAnswerId.
        Map<String, Object> body = new HashMap<>();
        body.put("id", requisitionId);
        body.put("status", status);
        body.put("message", attendance.getMessage());
        body.put("commonAnswerId", attendance.getCommonAnswerId());
        // Requisition.class works as the Type for a single object; the callback gets the
        // requisition as the server changed it.
        send(Request.Method.POST, "requisicoes/atendimento", user, new JSONObject(body), Requisition.class, callback);
    }

    /**
     * fromJson with a Type is unchecked, so the caller must pass a Type that matches T, or the
     * wrong object reaches the callback and fails there with a ClassCastException.
     */
    private <T> void send(int method, String path, User user, JSONObject body, Type type, Callback<T> callback) {
        // The path is joined straight after the support prefix's trailing slash, so it takes no
        // leading slash. A null user throws before anything is queued.
        dataHelper.getApiClient().addRequest(new ApiRequest(method, "https://school.example/api/suporte/" + path, null,
                user.getToken(), body,
                response -> callback.onSuccess(gson.fromJson((String) response, type)),
                error -> callback.onError(ApiRequest.toException(error))), null);
    }
}
