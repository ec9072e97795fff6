package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.api;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.listeners.Callback;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.login.LoginResponse;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.request.ServerRequest;

public interface LoginService {
    void cancel();

    void login(ServerRequest request, br.com.zalbenia.escolaemmovimento.nomeescola.data.callback.Callback<LoginResponse> callback);

    /**
     * Posts the request to the path; an answer that carries a user makes it the session's.
     */
    void send(String path, ServerRequest request, Callback<LoginResponse> callback);
}
