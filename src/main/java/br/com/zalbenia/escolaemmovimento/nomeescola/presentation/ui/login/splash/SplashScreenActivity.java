package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.listeners.Callback;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.LocalDataSource;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.ClientsResource;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.main.MainBaseActivity;

/**
 * Opens the session user's main screen once its resources are loaded; without a session user it
 * closes.
 */
public class SplashScreenActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SplashScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        User user = LocalDataSource.getInstance(this).getUser();
        if (user == null) {
            finish();
            return;
        }
        getApplicationComponent().resourcesService().loadResources(user, new Callback<ClientsResource>() {
            @Override
            public void onSuccess(ClientsResource result) {
                MainBaseActivity.start(SplashScreenActivity.this, result.getClients(), result.getSelectedClient());
                finish();
            }

            @Override
            public void onError(Exception error) {
                handleError(error);
            }
        });
    }
}
