/*
 * Robolectric tests of the stored-accounts list, adding an account through the login flow, and the
 * profile screen, all against the stub server. setUp stores a signed-in user before any activity
 * is built. Activities are built by hand and chained through the next started intent or
 * TestServer.nextActivity, so each step of login, profile choice, splash and main screen is driven
 * explicitly. The server's call log shows which requests were made and with which token.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import br.com.zalbenia.escolaemmovimento.muticom.R;
import br.com.zalbenia.escolaemmovimento.nomeescola.TestServer;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.LocalDataSource;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.login.ContextProfilesActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.login.LoginActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.login.LoginFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.splash.SplashScreenActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.main.MainBaseActivity;

import server.ApiStubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountsAndProfileTest {
    private ApiStubServer server;
    private LocalDataSource session;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        session = LocalDataSource.getInstance(RuntimeEnvironment.getApplication());
        // Tests may store more users; the accounts list then shows every stored one, while the
        // last one stored is the session's current user.
        session.setUser(TestServer.user("maria", "Maria Souza", "tok-maria"));
    }

    private RecyclerView open(ActivityController<MainBaseActivity> controller, String section, int listId) {
        controller.setup().get().openSection(new MenuItem(section));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = controller.get().findViewById(listId);
        // A fixed measure and layout makes the RecyclerView create view holders; without it
        // findViewHolderForAdapterPosition returns null.
        list.measure(480, 800);
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static String text(RecyclerView list, int position, int viewId) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId)).getText().toString();
    }

    @Test
    public void accountsListStoredUsersAndATapOpensTheirMainScreen() throws Exception {
        session.setUser(TestServer.user("joao", "João Lima", "tok-joao"));
        RecyclerView list = open(Robolectric.buildActivity(MainBaseActivity.class), "ACCOUNTS", R.id.accounts_recycler_view);
        // Keeps the position of the row showing the name with the login in parentheses; if none
        // matches it stays -1 and the click below fails on a null holder.
        int maria = -1;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            maria = ("Maria Souza (maria)".equals(((TextView) list.findViewHolderForAdapterPosition(i).itemView).getText().toString()) ? i : maria);
        }
        list.findViewHolderForAdapterPosition(maria).itemView.performClick();

        // The tap switches the current user at once and starts the splash, which is created by
        // hand and must then start MainBaseActivity; await polls because that start is not
        // immediate.
        assertEquals("maria", session.getUser().getLogin());
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(SplashScreenActivity.class, splash).create();
        TestServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(MainBaseActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addAccountSignsInASecondUserInTheInternalFormAndAccountsListBoth() throws Exception {
        ListView menu = Robolectric.buildActivity(MainBaseActivity.class).setup().get().findViewById(R.id.main_menu_list);
        // The add-account entry is found by its string, not a fixed position, so menu order can
        // change.
        int entry = ((ArrayAdapter<String>) menu.getAdapter()).getPosition(RuntimeEnvironment.getApplication().getString(R.string.section_add_account));
        menu.performItemClick(null, entry, entry);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, TestServer.nextActivity()).setup().get();
        LoginFragment form = (LoginFragment) login.getSupportFragmentManager().getFragments().get(0);
        form.mLoginField.getEditText().setText("joao");
        form.mPasswordField.getEditText().setText("senha123");
        TestServer.click(login.findViewById(R.id.login_activity_button));
        Activity profiles = Robolectric.buildActivity(ContextProfilesActivity.class, TestServer.nextActivity()).setup().get();
        ((ListView) profiles.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        // The profile chooser's result is delivered to the login activity as the answer to its
        // pending startActivityForResult.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(profiles).getResultIntent());

        RecyclerView list = open(Robolectric.buildActivity(MainBaseActivity.class, TestServer.nextActivity()), "ACCOUNTS", R.id.accounts_recycler_view);
        List<String> accounts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            accounts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView).getText().toString());
        }
        assertEquals(true, accounts.containsAll(List.of("Maria Souza (maria)", "João Lima (joao)")));
        // Exactly one resources call must have been made, and it must carry the added user's
        // token.
        assertEquals(List.of("tok-joao"), server.calls.stream().filter(c -> c.path.endsWith("recursos")).map(c -> c.headers.getFirst("token")).collect(Collectors.toList()));
    }

    @Test
    public void profileShowsTheUserAndTheServersClientsButTheFirst() throws Exception {
        ActivityController<MainBaseActivity> controller = Robolectric.buildActivity(MainBaseActivity.class);
        RecyclerView list = open(controller, "USER_PROFILE", R.id.recycler_view);
        // The profile loads asynchronously to two items, the header and one client; laying out
        // again creates holders for the loaded rows.
        TestServer.await(() -> list.getAdapter().getItemCount() == 2);
        list.layout(0, 0, 480, 800);

        assertEquals("Maria Souza", text(list, 0, R.id.header_user_name));
        assertEquals("Colégio Horizonte", text(list, 1, R.id.user_profile_child_item_title));
        assertEquals("Unidade Norte", text(list, 1, R.id.user_profile_child_item_description));
        assertEquals("CH", text(list, 1, R.id.user_profile_child_item_icon_text));

        controller.get().openSection(new MenuItem("ACCOUNTS"));
        // Opening another section and popping back rebuilds the profile's view, whose new list
        // must load both items again.
        controller.get().getSupportFragmentManager().popBackStackImmediate();
        RecyclerView again = controller.get().findViewById(R.id.recycler_view);
        TestServer.await(() -> again.getAdapter() != null && again.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aFailedLoadShowsOnlyTheHeaderAndIsNotRequestedAgain() throws Exception {
        // An expired token makes the profile request fail.
        session.setUser(TestServer.user("ana", "Ana Lima", "tok-expirado"));
        ActivityController<MainBaseActivity> controller = Robolectric.buildActivity(MainBaseActivity.class);
        RecyclerView list = open(controller, "USER_PROFILE", R.id.recycler_view);
        TestServer.await(() -> server.calls.size() == 1);
        // The sleeps and the stop and start cycle give any retry a chance to happen; the list
        // keeps only the header and the call count must stay 1.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        controller.stop().start();
        Thread.sleep(300);

        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Ana Lima", text(list, 0, R.id.header_user_name));
        assertEquals(1, server.calls.size());
    }
}
