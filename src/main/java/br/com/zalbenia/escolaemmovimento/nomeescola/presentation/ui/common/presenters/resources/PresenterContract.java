package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.resources;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.ClientsResource;

/**
 * Loads the user's resources (clients and what the user may do) for a screen.
 */
public interface PresenterContract {

    interface SessionView {
        void onResourceLoaded(ClientsResource resource);

        void onResourceError(Exception e, ClientsResource resource);

        void onResult(boolean success, String action);
    }

    interface Presenter {
        void setSessionView(SessionView view);

        void loadResources(User user, boolean forceUpdate);
    }
}
