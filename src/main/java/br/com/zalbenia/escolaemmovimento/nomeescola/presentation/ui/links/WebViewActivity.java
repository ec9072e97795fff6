/*
 * Reuses the login container layout to hold the web fragment. The fragment is kept in a field so
 * each back press can ask it first.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.links;

import android.os.Bundle;

import br.com.zalbenia.escolaemmovimento.muticom.R;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivityFragment;

/**
 * Shows the Intent's data URL; back goes back in the page history first.
 */
public class WebViewActivity extends BaseActivityFragment {
    private DetailsWebViewFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_container_activity);
        // Built on every onCreate from the launching Intent's data string, including after
        // recreation.
        fragment = DetailsWebViewFragment.newInstance(getIntent().getDataString());
        showFragment(fragment, R.id.main_activity_fragment_container);
    }

    @Override
    public void onBackPressed() {
        // Only when the fragment reports it could not go back does the default back handling run.
        if (!fragment.goBack()) {
            super.onBackPressed();
        }
    }
}
