/*
 * Hosts the SMS login screen. start() launches it with a flag saying whether the login is
 * internal. onCreate sets the container layout and shows an SMSLoginFragment that receives the
 * launching intent's extras as its arguments.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.smsLogin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import br.com.zalbenia.escolaemmovimento.muticom.R;
import br.com.zalbenia.escolaemmovimento.nomeescola.config.AppConfig;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivityFragment;

public class SMSLoginActivity extends BaseActivityFragment {

    public static void start(Context context, boolean isInternal) {

        Intent starter = new Intent(context, SMSLoginActivity.class);
        starter.putExtra(AppConfig.EXTRA_IS_INTERNAL, isInternal);

        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.login_container_activity);

        // All extras are passed on, so the fragment reads EXTRA_IS_INTERNAL from its own
        // arguments. If the activity was started without extras, the fragment gets null arguments
        // and falls back to false.
        SMSLoginFragment fragment = SMSLoginFragment.newInstance(this.getIntent().getExtras());
        showFragment(fragment, R.id.main_activity_fragment_container);
    }
}
