/*
 * Robolectric tests of screens the sign-in opens: AddUserActivity registering a user on the stub
 * server or showing only a how-to message, depending on the login permissions it gets;
 * RecoverPasswordActivity sending the login and showing the server's answer; and WebViewActivity's
 * back and forward navigation, sharing and downloads. Each activity is built with the extras it
 * reads, and the stub server is reset before each test.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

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
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.permission.LoginPermissions;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.ClientsResource;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.links.WebViewActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.addUser.AddUserActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.forgetPassword.RecoverPasswordActivity;

import server.ApiStubServer;

/** The screens the sign-in opens. */
@RunWith(RobolectricTestRunner.class)
public class SignInScreensTest {
    /**
     * The test's application; its shadow records the activities started.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    /**
     * Gson parses the permissions leniently, so unquoted keys and single quotes work; they reach
     * the activity in a ClientsResource wrapped by Parceler as EXTRA_RESOURCE.
     */
    private Activity addUser(String permissionsJson) {
        ClientsResource resource = new ClientsResource();
        resource.setLoginPermissions(new Gson().fromJson(permissionsJson, LoginPermissions.class));
        return Robolectric.buildActivity(AddUserActivity.class, new Intent().putExtra("EXTRA_RESOURCE", Parcels.wrap(resource))).setup().get();
    }

    private static void submit(Activity activity, String... fields) {
        // Values fill name, login and password in that order; fewer values leave the rest
        // untouched, so submit(recover) only clicks the submit button.
        int[] ids = {R.id.form_name, R.id.form_login, R.id.form_password};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) activity.findViewById(ids[i])).setText(fields[i]);
        }
        activity.findViewById(R.id.form_submit).performClick();
    }

    @Test
    public void addUserRegistersWhereAllowedAndOtherwiseTellsHowTo() throws Exception {
        Activity form = addUser("{canAddUser: true}");
        submit(form, "Bruna Dias", "bruna", "segredo");
        // isFinishing turns true once the main looper has run the server's answer and the form
        // closes.
        TestServer.await(form::isFinishing);
        // The stub server keeps registered users in its data, and the new login must be among
        // them.
        assertEquals(true, server.data.getAsJsonArray("users").toString().contains("\"login\":\"bruna\""));
        Activity howTo = addUser("{addUserMessage: 'Peça seu cadastro à escola.'}");
        // With only addUserMessage given, the form fields are hidden and the message is shown
        // instead.
        assertEquals(View.GONE, howTo.findViewById(R.id.form_fields).getVisibility());
        assertEquals("Peça seu cadastro à escola.", ((TextView) howTo.findViewById(R.id.form_info)).getText().toString());
    }

    @Test
    public void recoverPasswordSendsTheLoginAndShowsTheAnswer() throws Exception {
        Activity recover = Robolectric.buildActivity(RecoverPasswordActivity.class, new Intent().putExtra("EXTRA_LOGIN", "maria")).setup().get();
        submit(recover);
        TextView answer = recover.findViewById(R.id.form_info);
        // The answer text fills only after the server replies, so the test waits for any text.
        TestServer.await(() -> answer.length() > 0);
        assertEquals("Enviamos as instruções para o e-mail de maria.", answer.getText().toString());
    }

    @Test
    public void webViewNavigatesSharesAndDownloads() {
        String page = "http://escola.dev.example/avisos";
        Activity activity = Robolectric.buildActivity(WebViewActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(page))).setup().get();
        WebView webView = activity.findViewById(R.id.detail_web_view);
        // The page comes from the intent's data URI.
        assertEquals(page, webView.getUrl());
        // Pushing two entries makes page/1 the current one, so back must step to the page instead
        // of closing the activity.
        shadowOf(webView).pushEntryToHistory(page);
        shadowOf(webView).pushEntryToHistory(page + "/1");
        activity.onBackPressed();
        assertEquals(page, webView.getUrl());
        activity.findViewById(R.id.web_view_go_forward_button).performClick();
        assertEquals(page + "/1", webView.getUrl());
        activity.findViewById(R.id.web_view_share_button).performClick();
        // Share starts an activity whose EXTRA_TEXT is the page address.
        assertEquals(page, shadowOf(app).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        DownloadListener downloads = shadowOf(webView).getDownloadListener();
        // The cookie is set for the page's host before the first download.
        CookieManager.getInstance().setCookie(page, "sessao=1");
        downloads.onDownloadStart(page + "/boletim.pdf", "", "", "application/pdf", 10);
        // A file on the page's own host is queued with DownloadManager.
        assertEquals(1, shadowOf(app.getSystemService(DownloadManager.class)).getRequestCount());
        downloads.onDownloadStart("http://arquivos.dev.example/b.pdf", "", "", "application/pdf", 10);
        // A file on another host is opened instead through a started activity with the file's URL
        // as its data.
        assertEquals("http://arquivos.dev.example/b.pdf", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
