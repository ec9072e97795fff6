package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.preLogin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import br.com.zalbenia.escolaemmovimento.muticom.R;
import br.com.zalbenia.escolaemmovimento.nomeescola.TestServer;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.LocalDataSource;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.permission.LoginPermissions;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.addUser.AddUserActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.login.LoginActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.splash.SplashScreenActivity;

@RunWith(RobolectricTestRunner.class)
public class PreLoginActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private PreLoginActivity open(String permissionsJson, String deviceId) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        Intent intent = new Intent(app, PreLoginActivity.class)
                .putExtra("EXTRA_PERMISSION_ADD_USER", Parcels.wrap(new Gson().fromJson(permissionsJson, LoginPermissions.class)));
        return Robolectric.buildActivity(PreLoginActivity.class, intent).setup().get();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void skipLogsInAnonymouslyAndLandsOnTheSplash() throws Exception {
        PreLoginActivity activity = open("{canAddUser: true, showAnonymousLogin: true}", "device-1");
        assertEquals(app.getString(R.string.register_user), activity.mAddUserButton.getText());
        click(activity.mSkipButton);
        assertEquals(View.VISIBLE, activity.mLoadingView.getVisibility());
        assertEquals(SplashScreenActivity.class.getName(), TestServer.nextActivity().getComponent().getClassName());
        assertEquals("anon-device-1", LocalDataSource.getInstance(app).getUser().getLogin());
    }

    @Test
    public void withoutPermissionsTheSkipIsHiddenAndTheButtonTellsHowToRegister() {
        PreLoginActivity activity = open("{}", "device-1");
        assertEquals(View.GONE, activity.mSkipButton.getVisibility());
        assertEquals(app.getString(R.string.how_register_user), activity.mAddUserButton.getText());
    }

    @Test
    public void anonymousOnlyModeLogsInOnAttach() throws Exception {
        open("{useOnlyAnonymousLogin: true}", "device-2");
        assertEquals(SplashScreenActivity.class.getName(), TestServer.nextActivity().getComponent().getClassName());
    }

    @Test
    public void failedLoginHidesTheLoadingAndShowsTheError() throws Exception {
        PreLoginActivity activity = open("{showAnonymousLogin: true}", null);
        click(activity.mSkipButton);
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(View.GONE, activity.mLoadingView.getVisibility());
        assertEquals("Dispositivo não identificado.", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void signInAndRegisterOpenTheirScreens() {
        PreLoginActivity activity = open("{}", "device-1");
        click(activity.findViewById(R.id.anonymous_login_button_sign_in));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity.mAddUserButton);
        assertEquals(AddUserActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
