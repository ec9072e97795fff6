/*
 * Drives PreLoginActivity under Robolectric: each test sets the device's ANDROID_ID, starts the
 * activity with LoginPermissions parsed from a JSON string, and then checks the buttons, the
 * loading view and which screen opens next. The anonymous path ends on SplashScreenActivity with a
 * login built from the device id. That path starts from the skip button, or by itself when only
 * anonymous login is allowed. A null id ends in an error dialog instead.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.preLogin;

import static br.com.zalbenia.escolaemmovimento.nomeescola.TestServer.click;
import static br.com.zalbenia.escolaemmovimento.nomeescola.TestServer.nextScreen;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.zalbenia.escolaemmovimento.muticom.R;
import br.com.zalbenia.escolaemmovimento.nomeescola.TestServer;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.LocalDataSource;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.permission.LoginPermissions;

@RunWith(RobolectricTestRunner.class)
public class PreLoginActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /**
     * Gson sets only the fields present in the JSON, so "{}" checks LoginPermissions with every
     * flag left as created. The keys can go unquoted because Gson's fromJson reads leniently.
     */
    private PreLoginActivity open(String permissionsJson, String deviceId) {
        // This must run before the activity is built, because the anonymous login reads this id;
        // for example, "device-1" becomes the login "anon-device-1".
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        Intent intent = new Intent(app, PreLoginActivity.class)
                .putExtra("EXTRA_PERMISSION_ADD_USER", Parcels.wrap(new Gson().fromJson(permissionsJson, LoginPermissions.class)));
        // setup() runs create, start and resume, so start-up logic such as the anonymous-only
        // login has already fired when this returns.
        return Robolectric.buildActivity(PreLoginActivity.class, intent).setup().get();
    }

    @Test
    public void skipLogsInAnonymouslyAndLandsOnTheSplash() throws Exception {
        PreLoginActivity activity = open("{canAddUser: true, showAnonymousLogin: true}", "device-1");
        // With canAddUser the add button reads register_user; with "{}" it reads how_register_user
        // instead.
        assertEquals(app.getString(R.string.register_user), activity.mAddUserButton.getText());
        click(activity.mSkipButton);
        assertEquals(View.VISIBLE, activity.mLoadingView.getVisibility());
        assertEquals("SplashScreenActivity", nextScreen());
        assertEquals("anon-device-1", LocalDataSource.getInstance(app).getUser().getLogin());
    }

    @Test
    public void leavingDuringTheSkipLoginHidesTheLoading() throws Exception {
        PreLoginActivity activity = open("{showAnonymousLogin: true}", "device-1");
        click(activity.mSkipButton);
        // The activity pauses while the skip login is still pending, and the loading view must be
        // hidden anyway.
        activity.onPause();
        assertEquals(View.GONE, activity.mLoadingView.getVisibility());
    }

    @Test
    public void anonymousOnlyModeLogsInOnAttach() throws Exception {
        // There is no click here: with useOnlyAnonymousLogin the login starts during setup() by
        // itself.
        open("{useOnlyAnonymousLogin: true}", "device-2");
        assertEquals("SplashScreenActivity", nextScreen());
    }

    @Test
    public void failedLoginHidesTheLoadingAndShowsTheError() throws Exception {
        // A null ANDROID_ID makes the anonymous login fail with the dialog checked below.
        PreLoginActivity activity = open("{showAnonymousLogin: true}", null);
        click(activity.mSkipButton);
        assertEquals("Dispositivo não identificado.", TestServer.dialogMessage());
        assertEquals(View.GONE, activity.mLoadingView.getVisibility());
    }

    @Test
    public void withoutPermissionsSkipIsHiddenAndTheButtonsOpenTheirScreens() throws Exception {
        PreLoginActivity activity = open("{}", "device-1");
        assertEquals(View.GONE, activity.mSkipButton.getVisibility());
        assertEquals(app.getString(R.string.how_register_user), activity.mAddUserButton.getText());
        click(activity.findViewById(R.id.anonymous_login_button_sign_in));
        assertEquals("LoginActivity", nextScreen());
        click(activity.mAddUserButton);
        assertEquals("AddUserActivity", nextScreen());
    }
}
