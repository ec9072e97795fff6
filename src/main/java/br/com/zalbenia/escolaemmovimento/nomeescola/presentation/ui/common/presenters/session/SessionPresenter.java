/*
 * loadClients reads the stored user from the LocalDataSource instance for the given context and
 * asks the resources service for that user's clients. Both callbacks turn the loading indicator
 * off before they report success or failure to the attached view.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.session;

import android.content.Context;

import javax.inject.Inject;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.listeners.Callback;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.LocalDataSource;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.api.ResourcesService;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.ClientsResource;

/**
 * Loads the session user's clients for its view. A failed load reports an empty resource.
 */
public class SessionPresenter implements PresenterContract.Presenter {
    private final ResourcesService resourcesService;
    private PresenterContract.SessionView view;

    @Inject
    public SessionPresenter(ResourcesService resourcesService) {
        this.resourcesService = resourcesService;
    }

    @Override
    public void attachView(PresenterContract.SessionView view) {
        this.view = view;
    }

    @Override
    public void loadClients(Context context, boolean showLoading) {
        // attachView must come first: the view is used without a null check, here and in both
        // callbacks. Passing false still calls showLoading, with false.
        view.showLoading(showLoading, null);
        resourcesService.loadResources(LocalDataSource.getInstance(context).getUser(), new Callback<ClientsResource>() {
            @Override
            public void onSuccess(ClientsResource result) {
                view.showLoading(false, null);
                view.onClientsLoaded(result);
            }

            @Override
            public void onError(Exception error) {
                view.showLoading(false, null);
                // A failure gets a new empty ClientsResource instead of null, so the view can use
                // it directly.
                view.onClientsLoadFailed(error, new ClientsResource());
            }
        });
    }
}
