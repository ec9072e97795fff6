/*
 * One static helper that replaces the content of the host activity's main fragment container with
 * the given fragment. The menu item's key is the fragment's tag and, optionally, the name of its
 * back-stack entry.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.navigation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import br.com.zalbenia.escolaemmovimento.muticom.R;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivityFragment;

public class BaseFragmentNavigation {

    /**
     * Shows the section's fragment in the host's fragment container, tagged with the section key.
     */
    public static void navigateTo(BaseActivityFragment host, MenuItem item, Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = host.getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_activity_fragment_container, fragment, item.getKey());
        // Without a back-stack entry, pressing back does not bring the replaced fragment back.
        if (addToBackStack) {
            transaction.addToBackStack(item.getKey());
        }
        transaction.commit();
    }
}
