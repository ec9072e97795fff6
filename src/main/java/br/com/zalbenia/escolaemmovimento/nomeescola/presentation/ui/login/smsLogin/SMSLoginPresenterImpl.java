/*
 * Drives SMS login in two steps. sendSmsCode checks the phone number, stores the request and asks
 * the server to send a code. On success it switches the view to code entry and starts a 30-second
 * wait before resending is allowed. login then sends the typed code together with the area code,
 * phone and device id stored by that first step. Server callbacks do nothing once the view is
 * detached, but the validation branches call the view directly, so a view must be attached.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.smsLogin;

import android.os.CountDownTimer;

import javax.inject.Inject;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.listeners.Callback;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.api.LoginService;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.login.LoginResponse;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.request.ServerRequest;
import br.com.zalbenia.escolaemmovimento.nomeescola.utils.AppUtils;

public class SMSLoginPresenterImpl implements SMSLoginContract.SMSLoginPresenter {
    /** How long a new code cannot be asked for. */
    private static final long RESEND_WAIT_MS = 30000;

    private final LoginService loginService;
    private SMSLoginContract.SMSLoginView view;
    /**
     * Set by sendSmsCode before the request goes out, and read by login. login needs an earlier
     * sendSmsCode that got past the phone check, or this is still null.
     */
    private ServerRequest phoneRequest;
    /**
     * Only one resend countdown runs at a time, because each successful send cancels the previous
     * one.
     */
    private CountDownTimer resendTimer;

    @Inject
    public SMSLoginPresenterImpl(LoginService loginService) {
        this.loginService = loginService;
    }

    @Override
    public void attachView(SMSLoginContract.SMSLoginView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void sendSmsCode(String urlRedirectSuccess, String areaCode, String phone, String deviceId) {
        // Blank counts as missing, so "   " stops here just like null does.
        if (AppUtils.isEmpty(phone)) {
            view.showPhoneNumberMissing();
            return;
        }
        view.showSendingDialog(true);
        // Kept even if the send then fails, so a later login still uses these values.
        phoneRequest = new ServerRequest().with("url", urlRedirectSuccess).with("areaCode", areaCode).with("phone", phone).with("deviceId", deviceId);
        loginService.send("api/acesso/enviarCodigoTelefone/v1", phoneRequest, new Callback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse result) {
                // The view may have been detached while the request was in flight.
                if (view == null) {
                    return;
                }
                view.showSendingDialog(false);
                view.showWaitingCodeView();
                view.setResendEnabled(false);
                // The wait of the latest send replaces the one running.
                if (resendTimer != null) {
                    resendTimer.cancel();
                }
                // Ticks every second for 30000 ms. The resend button stays disabled until onFinish
                // runs.
                resendTimer = new CountDownTimer(RESEND_WAIT_MS, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (view != null) {
                            // Rounds up to whole seconds. For example, 29400 ms left gives
                            // (29400+999)/1000 = 30, and 1 ms left gives 1, so the display never
                            // shows 0 while waiting.
                            view.showResendTimer((millisUntilFinished + 999) / 1000);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (view != null) {
                            view.setResendEnabled(true);
                        }
                    }
                }.start();
            }

            @Override
            public void onError(Exception error) {
                // Hides the sending indicator on failure too. Otherwise it would stay visible
                // after the error.
                if (view != null) {
                    view.showSendingDialog(false);
                    view.showError(error);
                }
            }
        });
    }

    @Override
    public void login(String code) {
        // Trims like the phone check, so a whitespace-only code also counts as missing.
        if (AppUtils.isEmpty(code)) {
            view.showCodeMissing();
            return;
        }
        // Reuses the stored request's values so the code is checked against the phone it was sent
        // to. Only the code comes from this call.
        loginService.send("api/acesso/loginTelefone/v1", new ServerRequest().with("code", code).with("areaCode", phoneRequest.get("areaCode"))
                .with("phone", phoneRequest.get("phone")).with("deviceId", phoneRequest.get("deviceId")), new Callback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse result) {
                if (view != null) {
                    // On success, control passes to the splash screen, which routes the signed-in
                    // user onward.
                    view.openSplash();
                }
            }

            @Override
            public void onError(Exception error) {
                if (view != null) {
                    view.showCodeError(error);
                }
            }
        });
    }
}
