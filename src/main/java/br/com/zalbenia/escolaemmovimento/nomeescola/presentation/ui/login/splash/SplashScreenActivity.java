/*
 * Decides where the app goes on launch. If a user is stored locally, it loads that user's clients
 * and opens the main screen. Otherwise it asks the server for the login permissions and opens the
 * pre-login screen. If that request fails, the pre-login screen opens with default permissions.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.listeners.Callback;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.LocalDataSource;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.login.LoginResponse;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.request.ServerRequest;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.permission.LoginPermissions;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.ClientsResource;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.preLogin.PreLoginActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.main.MainBaseActivity;

/**
 * The launcher: the session's user goes to the main screen with the user's clients; without one,
 * the pre-login screen opens with the login permissions the API gives.
 */
public class SplashScreenActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, SplashScreenActivity.class);
        // Clearing the task makes the splash screen the only activity left, for example when SMS
        // login calls start after signing in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A stored user means a session exists, so no server login check happens here.
        User user = LocalDataSource.getInstance(this).getUser();
        if (user != null) {
            getApplicationComponent().resourcesService().loadResources(user, new Callback<ClientsResource>() {
                @Override
                public void onSuccess(ClientsResource result) {
                    MainBaseActivity.start(SplashScreenActivity.this, result.getClients(), result.getSelectedClient());
                    // Finishing removes the splash screen from the back stack once the main screen
                    // is launched.
                    finish();
                }

                @Override
                public void onError(Exception error) {
                    // If the resources fail to load, the splash screen stays open with the error
                    // and nothing else opens.
                    showError(error);
                }
            });
            return;
        }
        // Sends an empty request, because this call needs no user data.
        getApplicationComponent().loginService().send("api/usuario/BuscarParametroCadastroExterno", new ServerRequest(), new Callback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse result) {
                PreLoginActivity.start(SplashScreenActivity.this, result.getLoginPermissions());
            }

            @Override
            public void onError(Exception error) {
                // A failed request still leads to pre-login, with default-constructed permissions
                // in place of the server's.
                PreLoginActivity.start(SplashScreenActivity.this, new LoginPermissions());
            }
        });
    }
}
