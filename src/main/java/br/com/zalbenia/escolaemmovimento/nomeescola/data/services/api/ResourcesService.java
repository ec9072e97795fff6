/*
 * Fetches a ClientsResource for the given user and reports it, or the failure, through the
 * callback.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.api;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.listeners.Callback;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.ClientsResource;

public interface ResourcesService {
    void loadResources(User user, Callback<ClientsResource> callback);
}
