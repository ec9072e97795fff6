/*
 * Defines the SMS login screen's two sides. The presenter validates input and calls the server,
 * and it reports back only through the view methods. The view must be attached before the
 * presenter is used.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.smsLogin;

public interface SMSLoginContract {

    interface SMSLoginView {
        void showWaitingCodeView();

        void showPhoneNumberMissing();

        void showError(Exception e);

        /**
         * Whole seconds left before a new code may be requested.
         */
        void showResendTimer(Long seconds);

        /**
         * True shows the sending indicator and false hides it.
         */
        void showSendingDialog(boolean shows);

        void showCodeMissing();

        void showCodeError(Exception exception);

        void setResendEnabled(boolean enabled);

        void openSplash();
    }

    interface SMSLoginPresenter {
        void attachView(SMSLoginView view);

        void detachView();

        void sendSmsCode(String urlRedirectSuccess, String areaCode, String phone, String deviceId);

        /** Logs in with the code sent to the phone of the last sendSmsCode. */
        void login(String code);
    }
}
