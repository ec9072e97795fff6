/*
 * Opens with a ClientsResource passed as a Parceler-wrapped extra and reads its login permissions.
 * The info text is shown either way; then the form is either hidden under a how-to title or given
 * a working submit button. Submitting sends name, login and password to the external-user
 * registration endpoint through the login service. On success it shows the server's message and
 * closes.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.addUser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.parceler.Parcels;

import br.com.zalbenia.escolaemmovimento.muticom.R;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.listeners.Callback;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.login.LoginResponse;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.request.ServerRequest;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.permission.LoginPermissions;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.ClientsResource;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivity;

/**
 * Registers a user where the permissions allow it; otherwise tells how to register.
 */
public class AddUserActivity extends BaseActivity {

    public static void start(Activity activity, ClientsResource resource) {
        // The resource is wrapped with Parcels, so onCreate must unwrap it under the same key.
        activity.startActivity(new Intent(activity, AddUserActivity.class).putExtra("EXTRA_RESOURCE", Parcels.wrap(resource)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_form_activity);
        ClientsResource resource = Parcels.unwrap(getIntent().getParcelableExtra("EXTRA_RESOURCE"));
        LoginPermissions permissions = resource.getLoginPermissions();
        ((TextView) findViewById(R.id.form_info)).setText(permissions.getAddUserMessage());
        // Returning early leaves the submit button without a listener, so a user who may not
        // register can send nothing.
        if (!permissions.getCanAddUser()) {
            setTitle(R.string.how_register_user);
            findViewById(R.id.form_fields).setVisibility(View.GONE);
            return;
        }
        setTitle(R.string.register_user);
        // register runs on each tap, so the fields are read at click time, not at creation.
        findViewById(R.id.form_submit).setOnClickListener(v -> register());
    }

    private void register() {
        // Text is sent exactly as typed; empty fields go as empty strings.
        ServerRequest request = new ServerRequest()
                .with("name", ((EditText) findViewById(R.id.form_name)).getText().toString())
                .with("login", ((EditText) findViewById(R.id.form_login)).getText().toString())
                .with("password", ((EditText) findViewById(R.id.form_password)).getText().toString());
        getApplicationComponent().loginService().send("api/usuario/CadastrarUsuarioExterno", request, new Callback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse result) {
                // The message is shown before finish, then the activity closes.
                showMessage(result.getMessage());
                finish();
            }

            @Override
            public void onError(Exception error) {
                // On failure the activity stays open with the form filled, so the user can correct
                // it and submit again.
                showError(error);
            }
        });
    }
}
