package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.navigation;

import android.app.Activity;
import android.content.Intent;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.login.ContextProfilesActivity;

public class FragmentNavigator {

    /**
     * Opens the context chooser; its result comes back to the activity with request code 800.
     */
    public static void showContextProfiles(Activity activity) {
        activity.startActivityForResult(new Intent(activity, ContextProfilesActivity.class), 800);
    }
}
