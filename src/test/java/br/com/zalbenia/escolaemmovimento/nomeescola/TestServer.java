package br.com.zalbenia.escolaemmovimento.nomeescola;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.ApiClient;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.LocalDataSource;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import server.ApiStubServer;

/**
 * The API stub server, started once for all tests. Clears the app's singletons, which would
 * otherwise outlive the application of the test that made them.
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
}
