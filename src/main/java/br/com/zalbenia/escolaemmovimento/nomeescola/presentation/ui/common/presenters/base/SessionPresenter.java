/*
 * Resumes a session for the view given to setView. checkSession takes either the passed user or
 * the user stored in the local data source, turns loading on, and asks the resources service for
 * that user's clients. The callback reports success through onResourcesLoaded and failure through
 * onLoginFailed with a null resource. Without a view, checkSession does nothing.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.base;

import javax.inject.Inject;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.listeners.Callback;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.LocalDataSource;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.api.ResourcesService;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.ClientsResource;

public class SessionPresenter implements PresenterContract.Presenter {
    private final ResourcesService resourcesService;
    private final LocalDataSource session;
    private PresenterContract.SessionView view;

    @Inject
    public SessionPresenter(ResourcesService resourcesService, LocalDataSource session) {
        this.resourcesService = resourcesService;
        this.session = session;
    }

    @Override
    public void setView(PresenterContract.SessionView view) {
        this.view = view;
    }

    @Override
    public void setAppContainer(boolean isAppContainer) {
        // The session is checked the same way in the app container.
    }

    @Override
    public void checkSession(User user, boolean useStoredUser) {
        if (useStoredUser) {
            // With useStoredUser the argument is ignored, even when it is not null.
            user = session.getUser();
        }
        // With no user or no view it returns at once, without showing loading or calling the view.
        if (user == null || view == null) {
            return;
        }
        view.showLoading(true);
        resourcesService.loadResources(user, new Callback<ClientsResource>() {
            @Override
            public void onSuccess(ClientsResource result) {
                // The callback reads the view field when the answer arrives, so the result goes to
                // whichever view is set then; if that is null, the result is dropped.
                if (view != null) {
                    view.onResourcesLoaded(result);
                }
            }

            @Override
            public void onError(Exception error) {
                if (view != null) {
                    view.onLoginFailed(error, null);
                }
            }
        });
    }
}
