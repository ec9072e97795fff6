/*
 * Checks where SplashScreenActivity sends the user. The launcher intent targets it, and with no
 * session it opens PreLoginActivity carrying the LoginPermissions from the API. After
 * TestServer.signIn it opens MainBaseActivity with the user's clients.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.zalbenia.escolaemmovimento.nomeescola.TestServer;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.permission.LoginPermissions;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void launcherWithoutSessionOpensPreLoginWithTheApisPermissions() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher entry must be the splash, so this test starts the app the way a
        // launch from the home screen does.
        assertEquals(SplashScreenActivity.class.getName(), launcher.getComponent().getClassName());
        Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup();
        Intent next = TestServer.nextActivity();
        assertTrue(next.getComponent().getClassName().endsWith(".PreLoginActivity"));
        // Only the SMS-login flag is checked; the permissions arrive Parceler-wrapped under
        // EXTRA_PERMISSION_ADD_USER.
        assertTrue(Parcels.<LoginPermissions>unwrap(next.getParcelableExtra("EXTRA_PERMISSION_ADD_USER")).getAllowSmsLogin());
    }

    @Test
    public void launcherWithSessionOpensMainWithTheUsersClients() throws Exception {
        // Signing in before setup() gives the splash a session to find.
        TestServer.signIn("maria");
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Intent next = TestServer.nextActivity();
        assertTrue(next.getComponent().getClassName().endsWith(".MainBaseActivity"));
        // The seeded user "maria" has two clients.
        assertEquals(2, Parcels.<List<?>>unwrap(next.getParcelableExtra("EXTRA_CLIENTS")).size());
    }
}
