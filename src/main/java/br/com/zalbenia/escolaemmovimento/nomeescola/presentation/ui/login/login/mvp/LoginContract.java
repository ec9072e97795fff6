package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.login.mvp;

import java.util.List;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.contextProfile.ContextProfile;

public interface LoginContract {

    interface LoginView {
        void onUserReceived(User user);

        void onContextProfilesReceived(List<ContextProfile> profiles);

        void onContextProfileSelected(ContextProfile contextProfile);

        void setSmsLoginButtonHidden(boolean hide);

        void showError(Exception exception);
    }

    interface LoginPresenter {
        void attachView(LoginView view);

        void detachView();

        /**
         * Without a profile URL the user's contexts are asked first: several go to the view to
         * choose from, one is logged in to.
         */
        void login(String profileUrl, String login, String password, String deviceToken, String baseUrl);

        void handleLoginError(Exception e);

        /** Whether the credentials ask for the server URL chooser instead of a login. */
        boolean shouldChooseUrl(String login, String password);
    }
}
