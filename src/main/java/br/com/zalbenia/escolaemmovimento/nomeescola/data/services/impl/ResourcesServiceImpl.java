/*
 * Fetches the user's client resources with a Volley ApiRequest queued on the client from
 * DataHelper, then maps the answer string to ClientsResource with the injected Gson.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.impl;

import com.android.volley.Request;
import com.google.gson.Gson;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.listeners.Callback;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.DataHelper;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.api.ResourcesService;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.ClientsResource;
import br.com.zalbenia.escolaemmovimento.nomeescola.utils.components.ApiRequest;

public class ResourcesServiceImpl implements ResourcesService {
    private final DataHelper dataHelper;
    private final Gson gson;

    public ResourcesServiceImpl(DataHelper dataHelper, Gson gson) {
        this.dataHelper = dataHelper;
        this.gson = gson;
    }

    @Override
    public void loadResources(User user, Callback<ClientsResource> callback) {
        // The user's token goes to ApiRequest with no body. The success response is cast to String
        // before parsing, so ApiRequest must deliver text, and failures are converted by
        // ApiRequest.toException before reaching the callback.
        dataHelper.getApiClient().addRequest(new ApiRequest(Request.Method.GET, "https://school.example/api/usuario/recursos", null,
                user.getToken(), null,
                response -> callback.onSuccess(gson.fromJson((String) response, ClientsResource.class)),
                error -> callback.onError(ApiRequest.toException(error))), null);
    }
}
