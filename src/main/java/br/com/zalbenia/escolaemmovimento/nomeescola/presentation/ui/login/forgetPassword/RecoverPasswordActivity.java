/*
 * Reuses the user form layout with only the login field and the info text left visible, and
 * pre-fills the login passed by the caller. Each submit sends the field's current text to the
 * recovery endpoint. The server's message or the error's message goes into the info text, and the
 * activity stays open either way.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.forgetPassword;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import br.com.zalbenia.escolaemmovimento.muticom.R;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.listeners.Callback;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.login.LoginResponse;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.request.ServerRequest;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivity;

/**
 * Sends the login to the password recovery and shows the answer.
 */
public class RecoverPasswordActivity extends BaseActivity {

    public static void start(Activity activity, String login) {
        activity.startActivity(new Intent(activity, RecoverPasswordActivity.class).putExtra("EXTRA_LOGIN", login));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_form_activity);
        // Name and password are hidden because recovery needs only the login.
        findViewById(R.id.form_name).setVisibility(View.GONE);
        findViewById(R.id.form_password).setVisibility(View.GONE);
        EditText login = findViewById(R.id.form_login);
        // Without the extra, getStringExtra returns null and TextView shows an empty field.
        login.setText(getIntent().getStringExtra("EXTRA_LOGIN"));
        TextView answer = findViewById(R.id.form_info);
        // The login is read when tapped, so edits after pre-filling are what get sent.
        findViewById(R.id.form_submit).setOnClickListener(v -> getApplicationComponent().loginService().send("api/acesso/recuperacaoSenha/v1",
                new ServerRequest().with("login", login.getText().toString()), new Callback<LoginResponse>() {
                    @Override
                    public void onSuccess(LoginResponse result) {
                        answer.setText(result.getMessage());
                    }

                    @Override
                    public void onError(Exception error) {
                        // If the exception has no message, the info text becomes empty.
                        answer.setText(error.getMessage());
                    }
                }));
    }
}
