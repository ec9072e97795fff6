package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity;

import androidx.fragment.app.Fragment;

/**
 * A screen that shows its content as fragments.
 */
public class BaseActivityFragment extends BaseActivity {

    public void showFragment(Fragment fragment, int containerId) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }
}
