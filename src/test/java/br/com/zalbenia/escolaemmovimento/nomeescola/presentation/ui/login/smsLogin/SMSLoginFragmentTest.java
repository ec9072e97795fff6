/*
 * Tests the SMS login fragment hosted by SMSLoginActivity. A phone number is typed, masked and
 * sent with its area code and the device id. A 30-second countdown then holds back resending, and
 * the code issued for that number logs the user in and opens SplashScreenActivity. The other tests
 * cover the area-code list, the errors for a missing number or a missing or wrong code, and the
 * back button returning to the number form.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.smsLogin;

import static br.com.zalbenia.escolaemmovimento.nomeescola.TestServer.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import br.com.zalbenia.escolaemmovimento.muticom.R;
import br.com.zalbenia.escolaemmovimento.nomeescola.TestServer;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.LocalDataSource;

import server.ApiStubServer;
import server.SignInEndpoints;

@RunWith(RobolectricTestRunner.class)
public class SMSLoginFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiStubServer server;
    private SMSLoginFragment fragment;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // The activity's first fragment is the SMS login form, and setup() must have run for it to
        // exist.
        fragment = (SMSLoginFragment) Robolectric.buildActivity(SMSLoginActivity.class).setup().get()
                .getSupportFragmentManager().getFragments().get(0);
    }

    private void sendCode(String phone) throws Exception {
        fragment.mPhoneNumberEdt.getEditText().setText(phone);
        click(fragment.mSendCodeButton);
        // This returns once the waiting-for-code view shows, so the send has taken effect before
        // the caller checks the recorded call or the countdown.
        TestServer.await(() -> fragment.mWaitingCodeViewContainer.getVisibility() == View.VISIBLE);
    }

    private void chooseAreaCode(int index) {
        // Clicking the spinner opens an AlertDialog list, and index picks an entry by its
        // position.
        click(fragment.mPhoneAreaCodeSpinner);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
    }

    private String phone() {
        return fragment.mPhoneNumberEdt.getEdtTextValue();
    }

    @Test
    public void theCodeSentToThePhoneLogsInAndLandsOnTheSplash() throws Exception {
        sendCode("11999990000");
        assertEquals("(11) 99999-0000", phone());
        // The request carries the default area code "+55" and the ANDROID_ID set in setUp.
        assertEquals("+55 device-1", server.lastCall().json().get("areaCode").getAsString() + " " + server.lastCall().json().get("deviceId").getAsString());
        assertEquals(app.getString(R.string.waiting_to_resend_code, 30L), fragment.mResendCodeButton.getText().toString());
        assertEquals(false, fragment.mResendCodeButton.isEnabled());
        // This advances the main looper's clock past the 30-second wait, so the countdown ends and
        // resending is enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(app.getString(R.string.request_sms_resubmit), fragment.mResendCodeButton.getText().toString());
        assertEquals(true, fragment.mResendCodeButton.isEnabled());
        // SMS_CODES is keyed by country code plus number without the "+", here "55" followed by
        // "11999990000".
        fragment.mSmsLoginCodeEdt.getEditText().setText(SignInEndpoints.SMS_CODES.get("5511999990000"));
        click(fragment.mDoLogin);
        assertEquals("SplashScreenActivity", TestServer.nextScreen());
        assertEquals("maria", LocalDataSource.getInstance(app).getUser().getLogin());
    }

    @Test
    public void theAreaCodeListSetsTheCodeAndOnlyTheFirstIsMasked() {
        chooseAreaCode(1);
        // Entry 1 sets both the label and the spinner tag to +1, and with it the number stays
        // unmasked. Choosing entry 0 again brings back the (11) 99999-0000 mask.
        assertEquals("EUA (+1)", fragment.mAreaCodeTxt.getText().toString());
        assertEquals("+1", fragment.mPhoneAreaCodeSpinner.getTag());
        fragment.mPhoneNumberEdt.getEditText().setText("5551234");
        assertEquals("5551234", phone());
        chooseAreaCode(0);
        fragment.mPhoneNumberEdt.getEditText().setText("11999990000");
        assertEquals("(11) 99999-0000", phone());
    }

    @Test
    public void missingNumberMissingCodeAndAWrongCodeAreShownAndASecondSendRestartsTheWait() throws Exception {
        click(fragment.mSendCodeButton);
        assertEquals(app.getString(R.string.phone_number_missing_info), fragment.mPhoneNumberEdt.getEditText().getError().toString());
        sendCode("11999990000");
        // Only 10 of the 30 seconds pass, so the second send below happens while the first
        // countdown is still running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        click(fragment.mDoLogin);
        assertEquals(app.getString(R.string.sms_code_missing_info), fragment.mSmsLoginCodeEdt.getEditText().getError().toString());
        fragment.mSmsLoginCodeEdt.getEditText().setText("wrong");
        click(fragment.mDoLogin);
        assertEquals("Código inválido.", TestServer.dialogMessage());
        // A rejected code clears the code field.
        assertEquals("", fragment.mSmsLoginCodeEdt.getEdtTextValue());
        click(fragment.mBackButton);
        assertEquals(View.VISIBLE, fragment.mSMSLoginViewContainer.getVisibility());
        assertEquals(View.GONE, fragment.mWaitingCodeViewContainer.getVisibility());
        // Going back keeps the number that was typed.
        assertEquals("(11) 99999-0000", phone());
        sendCode("11999990000");
        // This is 25 seconds after the second send and 35 after the first. The button is still
        // disabled because the new send restarted the 30-second wait rather than letting the first
        // one end at 30.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertEquals(false, fragment.mResendCodeButton.isEnabled());
    }
}
