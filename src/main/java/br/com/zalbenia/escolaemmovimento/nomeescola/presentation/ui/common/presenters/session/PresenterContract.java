/*
 * Contract for loading the session user's clients. The view set through attachView gets a loading
 * toggle with an optional message, then either the loaded clients or the failure together with a
 * fallback resource.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.session;

import android.content.Context;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.ClientsResource;

public interface PresenterContract {

    interface SessionView {
        void onClientsLoadFailed(Exception exception, ClientsResource resources);

        void onClientsLoaded(ClientsResource resources);

        void showLoading(boolean show, String message);
    }

    interface Presenter {
        void attachView(SessionView view);

        void loadClients(Context context, boolean showLoading);
    }
}
