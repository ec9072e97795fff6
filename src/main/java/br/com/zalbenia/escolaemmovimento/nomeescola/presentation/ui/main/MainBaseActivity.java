/*
 * Shows the selected client's title and a menu of sections. The menu is built from SECTIONS, which
 * maps keys to titles in menu order. A tap turns the item's key into a MenuItem: the add-account
 * key opens the login activity, and every other key gets a fragment from sectionFragment that is
 * placed through the navigation helper. The menu is visible only while the fragment back stack is
 * empty.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

import br.com.zalbenia.escolaemmovimento.muticom.R;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Client;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivityFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.navigation.BaseFragmentNavigation;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.accounts.AccountsFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.login.LoginActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.profile.UserProfileFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.support.RequisitionsFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.manageEntrances.ManageEntrancesFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.listEntrance.PermissionsListEntranceFragment;

/**
 * The main screen after login: the selected client and the app's sections. A section opens its
 * fragment in the fragment container.
 */
public class MainBaseActivity extends BaseActivityFragment {
    /** Section keys and their titles, in menu order. */
    static final Map<String, Integer> SECTIONS = new LinkedHashMap<>();

    static {
        // Insertion order is the menu order, so positions in the keys and titles lists built in
        // onCreate match.
        SECTIONS.put("ACCOUNTS", R.string.section_accounts);
        SECTIONS.put("USER_PROFILE", R.string.section_profile);
        SECTIONS.put("SUPPORT", R.string.section_support);
        SECTIONS.put("MANAGE_ENTRANCES", R.string.section_manage_entrances);
        SECTIONS.put("PERMISSIONS_LIST_ENTRANCE", R.string.section_permissions);
        SECTIONS.put("ADD_ACCOUNT", R.string.section_add_account);
    }

    /**
     * The client list and the selected client are wrapped with Parceler because the extras must be
     * parcelable. This screen replaces the whole task.
     */
    public static void start(Activity activity, List<Client> clients, Client selectedClient) {
        Intent intent = new Intent(activity, MainBaseActivity.class);
        intent.putExtra("EXTRA_CLIENTS", Parcels.wrap(clients));
        intent.putExtra("EXTRA_SELECTED_CLIENT", Parcels.wrap(selectedClient));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_base_activity);

        // An absent selected client leaves the title text empty rather than failing.
        Client selectedClient = Parcels.unwrap(getIntent().getParcelableExtra("EXTRA_SELECTED_CLIENT"));
        ((TextView) findViewById(R.id.main_selected_client)).setText(selectedClient != null ? selectedClient.getTitle_SelItem() : null);

        // The two lists come from the same ordered map, so titles.get(i) labels keys.get(i).
        List<String> keys = new ArrayList<>(SECTIONS.keySet());
        List<String> titles = new ArrayList<>();
        for (Integer titleRes : SECTIONS.values()) {
            titles.add(getString(titleRes));
        }
        ListView menu = findViewById(R.id.main_menu_list);
        menu.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        // Position picks the key. For example, position 2 gives "SUPPORT", which opens
        // RequisitionsFragment, and position 5 gives "ADD_ACCOUNT".
        menu.setOnItemClickListener((parent, view, position, id) -> openSection(new MenuItem(keys.get(position))));
        // Runs on every back stack change. Count 0 means no section is open, so the menu shows.
        // Any open section hides it.
        getSupportFragmentManager().addOnBackStackChangedListener(() ->
                menu.setVisibility(getSupportFragmentManager().getBackStackEntryCount() == 0 ? View.VISIBLE : View.GONE));
    }

    /**
     * A section opens its fragment; adding an account opens the login form in its internal mode.
     */
    public void openSection(MenuItem item) {
        // Checked before sectionFragment, which has no case for this key and would otherwise
        // throw.
        if ("ADD_ACCOUNT".equals(item.getKey())) {
            LoginActivity.start(this, null, true, false);
            return;
        }
        BaseFragmentNavigation.navigateTo(this, item, sectionFragment(item), true);
    }

    /**
     * Each call creates a new fragment. Keys outside the five listed cases, including
     * "ADD_ACCOUNT", throw IllegalArgumentException.
     */
    Fragment sectionFragment(MenuItem item) {
        switch (item.getKey()) {
            case "ACCOUNTS":
                return new AccountsFragment();
            case "USER_PROFILE":
                return UserProfileFragment.newInstance();
            case "SUPPORT":
                return new RequisitionsFragment();
            case "MANAGE_ENTRANCES":
                return ManageEntrancesFragment.newInstance(new Bundle());
            case "PERMISSIONS_LIST_ENTRANCE":
                return PermissionsListEntranceFragment.factory.newInstance();
            default:
                throw new IllegalArgumentException("No section " + item.getKey());
        }
    }
}
