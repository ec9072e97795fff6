/*
 * Robolectric tests of the login form against the stub server: good, failing and multi-context
 * sign-ins, field validation, a hidden server-address chooser and the form's links. Each test
 * builds LoginActivity with open(), fills the fields and clicks through TestServer.click. It then
 * checks the next started screen, the stored session, the latest dialog or the server's call log.
 * The stub's answer depends on the login typed, so each login name selects a case.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.login;

import static br.com.zalbenia.escolaemmovimento.nomeescola.TestServer.click;
import static br.com.zalbenia.escolaemmovimento.nomeescola.TestServer.dialogMessage;
import static br.com.zalbenia.escolaemmovimento.nomeescola.TestServer.nextActivity;
import static br.com.zalbenia.escolaemmovimento.nomeescola.TestServer.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import br.com.zalbenia.escolaemmovimento.muticom.R;
import br.com.zalbenia.escolaemmovimento.nomeescola.TestServer;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.LocalDataSource;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.impl.PeriodicalGCMRegisterService;
import br.com.zalbenia.escolaemmovimento.nomeescola.utils.AppUtils;
import br.com.zalbenia.escolaemmovimento.nomeescola.utils.components.IconCompoundEditText;

import server.ApiStubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiStubServer server;
    private LoginActivity activity;
    private LoginFragment fragment;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    private void open() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login form is the first fragment attached to the activity.
        fragment = (LoginFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private void type(String login, String password) {
        fragment.mLoginField.getEditText().setText(login);
        fragment.mPasswordField.getEditText().setText(password);
    }

    private void login(String login, String password) {
        type(login, password);
        click(activity.findViewById(R.id.login_activity_button));
    }

    /** A finger's tap: down and up on the view. */
    private static void tap(View view) {
        // Both events use time 0 and point (1, 1); idle then runs work posted by the touch
        // handling, so each call counts as one complete tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean marked(IconCompoundEditText field) {
        // An error is shown by turning the field's first child red; the check needs exactly
        // Color.RED.
        return ((TextView) field.getChildAt(0)).getCurrentTextColor() == Color.RED;
    }

    @Test
    public void goodCredentialsOpenMainAndRegisterThePushToken() throws Exception {
        open();
        login("ana", "senha123");
        assertEquals("MainBaseActivity", nextScreen());
        assertEquals("tok-ana", LocalDataSource.getInstance(app).getUser().getToken());
        // A good login starts the push register service, run here by hand; it must post the device
        // token with no session token header.
        Intent register = shadowOf(app).getNextStartedService();
        assertEquals(PeriodicalGCMRegisterService.class.getName(), register.getComponent().getClassName());
        Robolectric.buildService(PeriodicalGCMRegisterService.class, register).create().startCommand(0, 1);
        TestServer.await(() -> server.lastCall().path.endsWith("token-push/v1"));
        assertEquals(AppUtils.getDeviceToken(app), server.lastCall().json().get("token").getAsString());
        assertNull(server.lastCall().headers.getFirst("token"));
    }

    @Test
    public void emptyFieldsAreMarkedAndTheFirstGetsTheFocus() {
        open();
        login("", "");
        // With both fields empty both are marked and the login field gets focus; once the login is
        // filled it is unmarked and focus moves to password.
        assertEquals(true, marked(fragment.mLoginField) && marked(fragment.mPasswordField) && fragment.mLoginField.getEditText().isFocused());
        login("maria", "");
        assertEquals(true, !marked(fragment.mLoginField) && fragment.mPasswordField.getEditText().isFocused());
    }

    @Test
    public void severalContextsOpenTheChooserAndTheChosenUrlIsLoggedInTo() throws Exception {
        open();
        login("joao", "senha123");
        TestServer.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // A login with several contexts opens the chooser for result with request code 800;
        // picking item 1 stores that context's base URL while the login call is made once.
        assertEquals(800, chooser.requestCode);
        Activity profiles = Robolectric.buildActivity(ContextProfilesActivity.class, nextActivity()).setup().get();
        ((ListView) profiles.findViewById(android.R.id.list)).performItemClick(null, 1, 1);
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, shadowOf(profiles).getResultIntent());
        assertEquals("MainBaseActivity", nextScreen());
        assertEquals("outra.dev.example", LocalDataSource.getInstance(app).getUser().getBaseUrl());
        assertEquals(1, server.calls.stream().filter(c -> c.path.endsWith("login/v1")).count());
    }

    @Test
    public void resourcesWithPermissionsKeepTheFormAndUpdateTheRegisterButton() throws Exception {
        open();
        login("visitante", "senha123");
        String howToRegister = app.getString(R.string.how_register_user);
        TestServer.await(() -> howToRegister.equals(fragment.mRegisterUser.getText().toString()));
        assertEquals(howToRegister, fragment.mRegisterUser.getText().toString());
        assertEquals(View.VISIBLE, fragment.mLoginMainLayout.getVisibility());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void errorsShowTheirDialogs() throws Exception {
        open();
        login("maria", "errada");
        assertEquals(app.getString(R.string.error_autentication), dialogMessage());
        type("maria", "senha123");
        // Calls onActivityResult directly with code 800 and a chosen URL, which leads to the
        // has-users-for-URL error; clearing the active network then gives the no-connection
        // message.
        fragment.onActivityResult(800, Activity.RESULT_OK, new Intent().putExtra("REQUEST_BASE_URL", "outra.dev.example"));
        assertEquals(app.getString(R.string.error_has_users_for_url), dialogMessage());
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        login("maria", "errada");
        assertEquals(app.getString(R.string.dialog_message_no_connection), dialogMessage());
    }

    @Test
    public void aStoredSessionIsResumedOnOpen() throws Exception {
        TestServer.signIn("maria");
        open();
        assertEquals("MainBaseActivity", nextScreen());
    }

    @Test
    public void theUrlChooserSetsTheServerOfTheNextLogin() throws Exception {
        open();
        // Typing "#url" in both fields opens the address chooser; after dismissing it, nine taps
        // on the login field open a new chooser instance.
        login("#url", "#url");
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(chooser.findViewById(R.id.edt_url_custom_login));
        chooser.dismiss();
        for (int i = 0; i < 9; i++) {
            tap(fragment.mLoginField.getEditText());
        }
        assertEquals(false, chooser == ShadowDialog.getLatestDialog());
        chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // Choosing the btn_url_api_homol option and confirming sets the info text, and the next
        // login request goes to that host.
        click(chooser.findViewById(R.id.btn_url_api_homol));
        click(chooser.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(app.getString(R.string.url_login_changed), fragment.mLoginInfo.getText().toString());
        login("maria", "senha123");
        nextActivity();
        assertEquals("homol.dev.example", server.calls.stream().filter(c -> c.path.endsWith("login/v1")).findFirst().get().host);
    }

    @Test
    public void linksOpenTheirScreens() throws Exception {
        open();
        click(fragment.mRegisterUser);
        assertEquals("AddUserActivity", nextScreen());
        click(fragment.mPrivacyPolice);
        // Each link's target comes from the next started activity; password recovery passes the
        // typed login as EXTRA_LOGIN.
        assertEquals("https://privacy-policy.example/politica-de-privacidade/", nextActivity().getDataString());
        fragment.mLoginField.getEditText().setText("maria");
        click(fragment.mRecoverPass);
        assertEquals("maria", nextActivity().getStringExtra("EXTRA_LOGIN"));
        click(fragment.mLoginBySmsButton);
        assertEquals("SMSLoginActivity", nextScreen());
    }
}
