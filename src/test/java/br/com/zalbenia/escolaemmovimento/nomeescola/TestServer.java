package br.com.zalbenia.escolaemmovimento.nomeescola;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.ApiClient;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.LocalDataSource;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import server.ApiStubServer;

/**
 * The API stub server, started once for all tests. Clears the app's singletons, which would
 * otherwise outlive the application of the test that made them. Also what tests do while its
 * answers arrive.
 */
public final class TestServer {
    private static ApiStubServer server;

    public static ApiStubServer start() throws Exception {
        if (server == null) {
            server = ApiStubServer.start(ApiStubServer.PORT);
        }
        for (Class<?> type : new Class<?>[]{ApiClient.class, LocalDataSource.class}) {
            java.lang.reflect.Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        server.calls.clear();
        return server;
    }

    /** A user of the dev school's host. */
    public static User user(String login, String name, String token) {
        User user = new User();
        user.setLogin(login);
        user.setName(name);
        user.setToken(token);
        user.setBaseUrl("escola.dev.example");
        return user;
    }

    /** Runs the main looper, where Volley answers, until the condition holds (at most 5 s). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The next activity the app starts, once it does. */
    public static Intent nextActivity() throws InterruptedException {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The simple class name of the next activity. */
    public static String nextScreen() throws InterruptedException {
        return nextActivity().getComponent().getClassName().replaceAll(".*\\.", "");
    }

    /** The message of the alert dialog shown, once one is. */
    public static String dialogMessage() throws InterruptedException {
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Makes the seed user with this login the session's. */
    public static void signIn(String login) {
        LocalDataSource.getInstance(RuntimeEnvironment.getApplication()).setUser(user(login, null, "tok-" + login));
    }
}
