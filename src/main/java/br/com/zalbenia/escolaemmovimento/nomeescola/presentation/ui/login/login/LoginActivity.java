/*
 * Entry point to the login screen. start packs the login permissions, wrapped with Parcels, and
 * the internal-login flag into the Intent; onCreate hands the whole extras bundle to LoginFragment
 * as its arguments.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.parceler.Parcels;

import br.com.zalbenia.escolaemmovimento.muticom.R;
import br.com.zalbenia.escolaemmovimento.nomeescola.config.AppConfig;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.permission.LoginPermissions;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivityFragment;

/**
 * Hosts LoginFragment; its extras are the fragment's arguments.
 */
public class LoginActivity extends BaseActivityFragment {
    /**
     * Key for the Parceler-wrapped permissions; readers must unwrap them with Parcels.
     */
    public static final String EXTRA_LOGIN_PERMISSIONS = "EXTRA_LOGIN_PERMISSIONS";

    public static void start(Activity activity, LoginPermissions permissions, boolean internalLogin, boolean finishCaller) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra(EXTRA_LOGIN_PERMISSIONS, Parcels.wrap(permissions));
        intent.putExtra(AppConfig.EXTRA_INTERNAL_LOGIN, internalLogin);
        activity.startActivity(intent);
        // Finishing the caller removes it from the back stack, so back from the login screen does
        // not return to it.
        if (finishCaller) {
            activity.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_container_activity);
        // On recreation the fragment manager restores the existing fragment, so adding one again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            showFragment(LoginFragment.newInstance(getIntent().getExtras()), R.id.main_activity_fragment_container);
        }
    }
}
