/*
 * Tests the OkHttp client DataModule builds from its three interceptors against the stub server,
 * with a signed-in user whose base URL has a scheme and mixed case. Each test sends one request to
 * school.example and reads the call the server recorded: the host reached, the headers added, the
 * control headers removed, the read timeout a header sets, the default host for a login path, and
 * a host taken from the request body.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.common.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;

import java.io.InterruptedIOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.zalbenia.escolaemmovimento.nomeescola.TestServer;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.LocalDataSource;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import server.ApiStubServer;

@RunWith(RobolectricTestRunner.class)
public class InterceptorsTest {
    private ApiStubServer server;
    private OkHttpClient client;

    @Before
    public void setUp() throws Exception {
        // TestServer.start clears the ApiClient and LocalDataSource singletons and the recorded
        // calls, so no session state from another test remains.
        server = TestServer.start();
        Context context = RuntimeEnvironment.getApplication();
        DataModule module = new DataModule();
        LocalDataSource session = module.provideLocalDataSource(context, module.provideDatabase());
        User user = TestServer.user("maria", null, "tok-1");
        // The first test expects the lowercase host alone, "escola.dev.example", to be reached.
        user.setBaseUrl("https://Escola.dev.example");
        session.setUser(user);
        client = module.provideHttpClient(module.provideHeaderInterceptor(session), module.provideBaseUrlInterceptor(session, context),
                module.provideDefaultHeaderInterceptor(context));
    }

    private ApiStubServer.Call send(Request.Builder request) throws Exception {
        // execute is synchronous, so the server has handled the call before lastCall reads it;
        // close releases the response.
        client.newCall(request.build()).execute().close();
        return server.lastCall();
    }

    @Test
    public void sendsAppAndSessionHeadersToTheUsersBaseUrl() throws Exception {
        ApiStubServer.Call call = send(new Request.Builder().url("https://school.example/api/usuario/dados")
                .header("HEADER_READ_TIMEOUT", "5"));
        // The host of the request URL is replaced by the user's base URL.
        assertEquals("escola.dev.example", call.host);
        assertEquals("APP_ANDROID", call.headers.getFirst("Sender"));
        assertEquals("br.com.zalbenia.escolaemmovimento.muticom", call.headers.getFirst("AppId"));
        assertEquals("escola.dev.example", call.headers.getFirst("X-Dominio-Cliente"));
        assertEquals("tok-1", call.headers.getFirst("X-Authorization"));
        assertEquals("tok-1", call.headers.getFirst("token"));
        // The timeout header is consumed by the client and must not reach the server.
        assertNull(call.headers.getFirst("HEADER_READ_TIMEOUT"));
    }

    @Test
    public void appliesTheReadTimeoutHeader() throws Exception {
        // The handler answers after 2.5 s, longer than the one-second timeout set below; on
        // interruption it restores the thread's interrupt flag.
        server.on("/api/lento", c -> {
            try {
                Thread.sleep(2500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return ApiStubServer.ok(c.json());
        });
        try {
            // OkHttp reports a read timeout as SocketTimeoutException, a subclass of
            // InterruptedIOException.
            send(new Request.Builder().url("https://school.example/api/lento").header("HEADER_READ_TIMEOUT", "1"));
            fail("the one-second read timeout was not applied");
        } catch (InterruptedIOException expected) {
            // timed out
        }
    }

    @Test
    public void exemptPathGoesToTheDefaultBaseUrl() throws Exception {
        // The login path skips the user's base URL and goes to api.dev.example even with a user
        // signed in.
        assertEquals("api.dev.example", send(new Request.Builder().url("https://school.example/api/acesso/login/v1")).host);
    }

    @Test
    public void canChangeUrlHeaderSendsToTheBodysCustomBaseUrl() throws Exception {
        // customBaseURL in the JSON body names the host to use, here over http while the user's
        // base URL is https.
        RequestBody body = RequestBody.create("{\"customBaseURL\":\"http://outra.dev.example\"}", MediaType.get("application/json"));
        ApiStubServer.Call call = send(new Request.Builder().url("https://school.example/api/acesso/login/v1")
                .post(body).header("HEADER_CAN_CHANGE_URL", "true"));
        assertEquals("outra.dev.example", call.host);
        assertNull(call.headers.getFirst("HEADER_CAN_CHANGE_URL"));
    }
}
