package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import br.com.zalbenia.escolaemmovimento.muticom.R;
import br.com.zalbenia.escolaemmovimento.nomeescola.TestServer;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.LocalDataSource;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.main.MainBaseActivity;

import server.ApiStubServer;
import server.GpsEndpoints;

/** The main screen with a section open for a seeded user, against the API stub server. */
public abstract class GpsTestBase {
    protected ApiStubServer server;
    protected ActivityController<MainBaseActivity> controller;
    protected MainBaseActivity activity;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        GpsEndpoints.reset(server);
    }

    /** Lets ButterKnife's click debouncer enable clicks again before the looper is reset. */
    @After
    public void idleLeft() {
        idle();
    }

    /** The user (token "tok-" + login) signed in and the section opened. */
    protected void open(String login, String section) {
        User user = new User();
        user.setLogin(login);
        user.setToken("tok-" + login);
        user.setBaseUrl("escola.dev.example");
        LocalDataSource.getInstance(RuntimeEnvironment.getApplication()).setUser(user);
        controller = Robolectric.buildActivity(MainBaseActivity.class).setup();
        activity = controller.get();
        activity.openSection(new MenuItem(section));
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the stub server answers on other threads). */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    protected Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_activity_fragment_container);
    }

    /** The latest dialog's message. */
    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = (dialog == null ? null : dialog.findViewById(android.R.id.message));
        return (message == null ? null : message.getText().toString());
    }

    /** The texts of the view and the views in it, one per line. */
    protected static String texts(View view) {
        if (view instanceof ViewGroup) {
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((ViewGroup) view).getChildAt(i)));
            }
            return text.toString();
        }
        return (view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
    }
}
