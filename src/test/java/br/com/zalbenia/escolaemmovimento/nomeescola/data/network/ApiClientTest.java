/*
 * Tests which requests ApiClient passes on to the stub server: a request without a token is held
 * back, a login path goes to the default API host without one, and any other path with a signed-in
 * user goes to the user's host with its token as a header.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.android.volley.Request;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.zalbenia.escolaemmovimento.nomeescola.TestServer;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.database.local.impl.LocalDatabaseImpl;
import br.com.zalbenia.escolaemmovimento.nomeescola.utils.components.ApiRequest;

import server.ApiStubServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private ApiStubServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Posts an empty JSON body with no token, then waits up to about 2 s, running the main looper
     * each time so Volley can proceed, until the server records a call.
     */
    private void send(String path) throws Exception {
        ApiClient.getInstance(context).addRequest(new ApiRequest(Request.Method.POST, "https://school.example" + path, null, null,
                new JSONObject(), null, null), null);
        for (int i = 0; i < 20 && server.calls.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void requestWithoutTokenIsNotQueued() throws Exception {
        send("/api/usuario/dados");
        // Two seconds with no recorded call counts as not queued.
        assertTrue(server.calls.isEmpty());
    }

    @Test
    public void loginIsQueuedWithoutTokenToTheBaseApi() throws Exception {
        send("/api/acesso/login/v1");
        assertEquals("api.dev.example", server.lastCall().host);
    }

    @Test
    public void otherPathsGoToTheUsersBaseUrlWithItsToken() throws Exception {
        // The user is signed in after TestServer.start cleared the LocalDataSource singleton, so
        // this session belongs to this test alone.
        LocalDataSource.getInstance(context).setUser(TestServer.user("maria", null, "tok-1"));
        ApiClient.getInstance(context).addRequest(new ApiRequest(Request.Method.POST, "https://school.example/api/usuario/dados", null,
                "tok-1", new JSONObject(), null, null), null);
        // This wait does not idle the main looper; the server records the call when it arrives,
        // before any answer is delivered.
        for (int i = 0; i < 20 && server.calls.isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals("escola.dev.example", server.lastCall().host);
        assertEquals("tok-1", server.lastCall().headers.getFirst("token"));
    }
}
