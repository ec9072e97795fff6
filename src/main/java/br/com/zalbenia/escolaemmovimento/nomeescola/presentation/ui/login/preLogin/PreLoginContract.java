/*
 * Contract between the pre-login screen and its presenter. The presenter drives navigation,
 * loading and error display through the view, and asks the view for the device's Android ID.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.preLogin;

public interface PreLoginContract {

    interface PreLoginView {
        void goToLogin();

        void goToSplash();

        void showLoading();

        void hideLoading();

        void showError(Exception e);

        String getAndroidId();

        void openAddUser();

        void hideSkipButton();
    }

    interface PreLoginPresenter {
        void attachView(PreLoginView view);

        void detachView();

        void signIn();

        void loginAnonymously();

        void onAddUser();
    }
}
