/*
 * IntentService that, on each start, builds a push-token request from the device token, the
 * platform and the stored user's login, then posts it through the application's LoginService. The
 * send is asynchronous, so onHandleIntent returns before any answer arrives, and both outcomes are
 * ignored.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.impl;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import br.com.zalbenia.escolaemmovimento.nomeescola.common.DefaultApplication;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.listeners.Callback;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.LocalDataSource;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.login.LoginResponse;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.request.ServerRequest;
import br.com.zalbenia.escolaemmovimento.nomeescola.utils.AppUtils;

/**
 * Registers the device's push token for the signed-in user. The endpoint gets no session headers,
 * so the body names the user.
 */
public class PeriodicalGCMRegisterService extends IntentService {

    public PeriodicalGCMRegisterService() {
        // The name labels the worker thread on which IntentService runs onHandleIntent.
        super("PeriodicalGCMRegisterService");
    }

    public static void enqueueWork(Context context, Intent work) {
        // Starts the service directly with the given intent; its extras are never read, because
        // onHandleIntent ignores the intent.
        context.startService(work);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Must run only while a user is signed in, because the login is read from the stored
        // session user.
        ServerRequest request = new ServerRequest().with("token", AppUtils.getDeviceToken(this)).with("platform", "ANDROID")
                .with("login", LocalDataSource.getInstance(this).getUser().getLogin());
        ((DefaultApplication) getApplication()).getAppComponent().loginService().send("api/comunicacao/token-push/v1", request, new Callback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse result) {
            }

            @Override
            public void onError(Exception error) {
                // registered again at the next login
            }
        });
    }
}
