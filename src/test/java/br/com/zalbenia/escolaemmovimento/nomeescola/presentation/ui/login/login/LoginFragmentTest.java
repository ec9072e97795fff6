package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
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
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.links.WebViewActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.addUser.AddUserActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.forgetPassword.RecoverPasswordActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.smsLogin.SMSLoginActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.main.MainBaseActivity;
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
        fragment = (LoginFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(String login, String password) {
        fragment.mLoginField.getEditText().setText(login);
        fragment.mPasswordField.getEditText().setText(password);
    }

    private void login(String login, String password) {
        type(login, password);
        click(R.id.login_activity_button);
    }

    private String dialogMessage() throws Exception {
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static boolean marked(IconCompoundEditText field) {
        return ((TextView) field.getChildAt(0)).getCurrentTextColor() == Color.RED;
    }

    @Test
    public void goodCredentialsOpenMainAndRegisterThePushToken() throws Exception {
        open();
        login("maria", "senha123");
        assertEquals(MainBaseActivity.class.getName(), TestServer.nextActivity().getComponent().getClassName());
        assertEquals("tok-maria", LocalDataSource.getInstance(app).getUser().getToken());
        Intent register = shadowOf(app).getNextStartedService();
        assertEquals(PeriodicalGCMRegisterService.class.getName(), register.getComponent().getClassName());
        Robolectric.buildService(PeriodicalGCMRegisterService.class, register).create().startCommand(0, 1);
        TestServer.await(() -> server.lastCall().path.endsWith("token-push/v1"));
        assertEquals(AppUtils.getDeviceToken(app), server.lastCall().json().get("token").getAsString());
    }

    @Test
    public void emptyFieldsAreMarkedAndTheFirstGetsTheFocus() {
        open();
        login("", "");
        assertEquals(true, marked(fragment.mLoginField) && marked(fragment.mPasswordField));
        assertEquals(true, fragment.mLoginField.getEditText().isFocused());
        login("maria", "");
        assertEquals(false, marked(fragment.mLoginField));
        assertEquals(true, fragment.mPasswordField.getEditText().isFocused());
    }

    @Test
    public void severalContextsOpenTheChooserAndTheChosenUrlIsLoggedInTo() throws Exception {
        open();
        login("joao", "senha123");
        TestServer.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(800, chooser.requestCode);
        shadowOf(app).clearNextStartedActivities();
        Activity profiles = Robolectric.buildActivity(ContextProfilesActivity.class, chooser.intent).setup().get();
        ((ListView) profiles.findViewById(android.R.id.list)).performItemClick(null, 1, 1);
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, shadowOf(profiles).getResultIntent());
        assertEquals(MainBaseActivity.class.getName(), TestServer.nextActivity().getComponent().getClassName());
        assertEquals("outra.dev.example", LocalDataSource.getInstance(app).getUser().getBaseUrl());
    }

    @Test
    public void resourcesWithPermissionsKeepTheFormAndUpdateTheRegisterButton() throws Exception {
        open();
        login("visitante", "senha123");
        String howToRegister = app.getString(R.string.how_register_user);
        TestServer.await(() -> howToRegister.equals(fragment.mRegisterUser.getText().toString()));
        assertEquals(howToRegister, fragment.mRegisterUser.getText().toString());
        assertEquals(android.view.View.VISIBLE, fragment.mLoginMainLayout.getVisibility());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void errorsShowTheirDialogs() throws Exception {
        open();
        login("maria", "errada");
        assertEquals(app.getString(R.string.error_autentication), dialogMessage());
        type("maria", "senha123");
        fragment.onActivityResult(800, Activity.RESULT_OK, new Intent().putExtra("REQUEST_BASE_URL", "outra.dev.example"));
        assertEquals(app.getString(R.string.error_has_users_for_url), dialogMessage());
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        login("maria", "errada");
        assertEquals(app.getString(R.string.dialog_message_no_connection), dialogMessage());
    }

    @Test
    public void aStoredSessionIsResumedOnOpen() throws Exception {
        TestServer.signIn("maria");
        open();
        assertEquals(MainBaseActivity.class.getName(), TestServer.nextActivity().getComponent().getClassName());
    }

    @Test
    public void theUrlChooserSetsTheServerOfTheNextLogin() throws Exception {
        open();
        login("#url", "#url");
        Dialog flagged = ShadowDialog.getLatestDialog();
        assertEquals(true, flagged.isShowing() && flagged.findViewById(R.id.edt_url_custom_login) != null);
        flagged.dismiss();
        for (int i = 0; i < 9; i++) {
            click(R.id.login_email_edt);
        }
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotEquals(flagged, chooser);
        ((EditText) chooser.findViewById(R.id.edt_url_custom_login)).setText("http://outra.dev.example");
        chooser.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.url_login_changed), fragment.mLoginInfo.getText().toString());
        login("maria", "senha123");
        TestServer.nextActivity();
        assertEquals("outra.dev.example", server.calls.stream().filter(c -> c.path.endsWith("login/v1")).findFirst().get().host);
    }

    @Test
    public void linksOpenTheirScreens() {
        open();
        click(R.id.login_register_new_user);
        assertEquals(AddUserActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(R.id.login_privacy_police);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("https://privacy-policy.example/politica-de-privacidade/", privacy.getDataString());
        fragment.mLoginField.getEditText().setText("maria");
        click(R.id.login_recover_password);
        Intent recover = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecoverPasswordActivity.class.getName(), recover.getComponent().getClassName());
        assertEquals("maria", recover.getStringExtra("EXTRA_LOGIN"));
        click(R.id.login_by_sms_button);
        assertEquals(SMSLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
