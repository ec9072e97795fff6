package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.base;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.ClientsResource;

/**
 * The session: resuming a signed-in user by loading the user's clients and resources.
 */
public interface PresenterContract {

    interface SessionView {
        void onResourcesLoaded(ClientsResource clientsResource);

        void onLoginFailed(Exception e, ClientsResource clientsResource);

        void onLoginRequired();

        void showLoading(Boolean isLoading);

        void onRequestResult(boolean isCompleted, Exception e);
    }

    interface Presenter {
        void setView(SessionView view);

        void setAppContainer(boolean isAppContainer);

        /**
         * Loads the resources of the user, or with useStoredUser of the session's stored user.
         */
        void checkSession(User user, boolean useStoredUser);
    }
}
