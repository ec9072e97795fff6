/*
 * Forwards a screen's request for a user's resources to the resources service. The outcome goes to
 * the view stored by setSessionView: a loaded resource, or an error paired with a null resource.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.resources;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.listeners.Callback;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.api.ResourcesService;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.ClientsResource;

/**
 * Asks the API for the user's resources each time; the answer goes to the view set then.
 */
public class ResourcesPresenter implements PresenterContract.Presenter {
    private final ResourcesService service;
    private PresenterContract.SessionView view;

    public ResourcesPresenter(ResourcesService service) {
        this.service = service;
    }

    @Override
    public void setSessionView(PresenterContract.SessionView view) {
        this.view = view;
    }

    @Override
    public void loadResources(User user, boolean forceUpdate) {
        service.loadResources(user, new Callback<ClientsResource>() {
            @Override
            public void onSuccess(ClientsResource resource) {
                // The view is read when the callback runs, not when the request starts; if no view
                // is set then, the result is dropped.
                if (view != null) {
                    view.onResourceLoaded(resource);
                }
            }

            @Override
            public void onError(Exception error) {
                if (view != null) {
                    // The resource argument is always null on this path, so the view must not use
                    // it here.
                    view.onResourceError(error, null);
                }
            }
        });
    }
}
