/*
 * Tests the support requisition details screen inside MainBaseActivity, using the five seeded
 * requisitions listed on the class. Each test stores maria as the user, and open() picks a row and
 * returns the details fragment. The helpers click buttons, answer the dialogs the fragment shows
 * by tag, and read the last JSON sent to ApiStubServer. The tests check which views follow the
 * status and permissions, how the send options change the status, that a chosen common answer is
 * sent only once, and that the answer list is fetched once.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.support.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;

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
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.main.MainBaseActivity;

import server.ApiStubServer;

/**
 * The seed's requisitions, in list order: 10 waiting, 11 in attendance with an answer required,
 * 12 cancelled, 13 waiting without permissions, 14 waiting.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceDetailsFragmentTest {
    /**
     * fragments and view are set by open(), so every helper below needs open() to have run first.
     */
    private ApiStubServer server;
    private FragmentManager fragments;
    private View view;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // The user must be stored before MainBaseActivity is built so that the activity finds a
        // signed-in user.
        LocalDataSource.getInstance(RuntimeEnvironment.getApplication()).setUser(TestServer.user("maria", "Maria Souza", "tok-maria"));
    }

    private AttendanceDetailsFragment open(int position) throws Exception {
        // Each call builds a new activity, so a test can call open() again for another row and
        // start from fresh state.
        MainBaseActivity activity = Robolectric.buildActivity(MainBaseActivity.class).setup().get();
        activity.openSection(new MenuItem("SUPPORT"));
        shadowOf(Looper.getMainLooper()).idle();
        fragments = activity.getSupportFragmentManager();
        // The support fragment's view is the ListView itself; its adapter is set later, which is
        // why the next line waits for it.
        ListView list = (ListView) fragments.findFragmentByTag("SUPPORT").getView();
        TestServer.await(() -> list.getAdapter() != null);
        // position is the list row, so rows 0 to 4 are requisitions 10 to 14.
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        // This drops the requests made while opening, so lastSent() and calls.size() see only the
        // test's own requests.
        server.calls.clear();
        AttendanceDetailsFragment fragment = (AttendanceDetailsFragment) fragments.findFragmentByTag("SUPPORT_ATTENDANCE");
        view = fragment.requireView();
        return fragment;
    }

    private void click(int id) {
        view.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog dialog(String tag) throws Exception {
        TestServer.await(() -> fragments.findFragmentByTag(tag) != null);
        return (AlertDialog) ((DialogFragment) fragments.findFragmentByTag(tag)).requireDialog();
    }

    private void choose(String tag, int item) throws Exception {
        AlertDialog dialog = dialog(tag);
        // A negative item presses OK with no entry chosen, which the last test uses to clear a
        // chosen answer.
        if (item >= 0) {
            dialog.getListView().performItemClick(null, item, item);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JsonObject lastSent() {
        return server.lastCall().json();
    }

    private String status() {
        TextView status = view.findViewById(R.id.req_details_status);
        // This returns null when the status label is hidden, so assertNull means no status is
        // shown.
        return (status.getVisibility() == View.VISIBLE ? status.getText().toString() : null);
    }

    @Test
    public void statusViewsFollowThePermissionsAndTheStatus() throws Exception {
        // Requisition 11 shows the option and no status. Cancelled 12 hides the option and shows
        // "Cancelada". Requisition 13, which has no permissions, hides the option and shows no
        // status.
        open(1);
        assertEquals(View.VISIBLE, view.findViewById(R.id.attendant_options_init_attendance).getVisibility());
        assertNull(status());
        open(2);
        assertEquals(View.GONE, view.findViewById(R.id.attendant_options_init_attendance).getVisibility());
        assertEquals("Cancelada", status());
        open(3);
        assertEquals(View.GONE, view.findViewById(R.id.attendant_options_init_attendance).getVisibility());
        assertNull(status());
    }

    @Test
    public void sendAppliesTheChosenOption() throws Exception {
        AttendanceDetailsFragment fragment = open(0);
        EditText field = view.findViewById(R.id.req_details_message_field);
        field.setText("Olá");
        click(R.id.req_details_message_send_button);
        // Option 1 moves the waiting requisition 10 to EM_ATENDIMENTO, and the await lets the
        // reply arrive first.
        choose("optionsAttendance", 1);
        TestServer.await(() -> fragment.getRequisition().getStatus().equals("EM_ATENDIMENTO"));
        assertEquals("Olá", lastSent().get("message").getAsString());

        field.setText("Segue o boletim");
        click(R.id.req_details_message_send_button);
        choose("optionsAttendance", 1);
        // Sending again with option 1 keeps EM_ATENDIMENTO and clears the field once the send is
        // done.
        TestServer.await(() -> field.getText().length() == 0);
        assertEquals("EM_ATENDIMENTO", lastSent().get("status").getAsString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.attendant_options_init_attendance).getVisibility());

        click(R.id.req_details_message_send_button);
        // Option 0 finishes the requisition: "Concluída" shows and the start option is hidden.
        choose("optionsAttendance", 0);
        TestServer.await(() -> "Concluída".equals(status()));
        assertEquals(View.GONE, view.findViewById(R.id.attendant_options_init_attendance).getVisibility());
    }

    @Test
    public void sendAndCloseSendsTheChosenAnswerOnceAndShowsServerErrors() throws Exception {
        open(4);
        click(R.id.req_details_common_answers);
        // List entry 1 fills the field with its text and locks the field; it is later sent as
        // commonAnswerId 2.
        choose("commonAnswerDialog", 1);
        EditText field = view.findViewById(R.id.req_details_message_field);
        assertEquals("Sua solicitação foi atendida.", field.getText().toString());
        assertFalse(field.isEnabled());

        click(R.id.req_details_message_send_close_button);
        TestServer.await(() -> "Concluída".equals(status()));
        assertEquals("CONCLUIDA", lastSent().get("status").getAsString());
        assertEquals(2, lastSent().get("commonAnswerId").getAsInt());

        // A second send-close on the finished requisition carries no answer id, so the chosen
        // answer is sent only once. The server's refusal appears in a dialog.
        click(R.id.req_details_message_send_close_button);
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(lastSent().get("commonAnswerId").isJsonNull());
        assertEquals("A requisição já foi finalizada.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void answersLoadOnceAndARequiredListRefreshesTheStatusWhenCancelled() throws Exception {
        open(1);
        click(R.id.req_details_common_answers);
        dialog("commonAnswerDialog");
        // No separate message dialog comes first, and the list can't be dismissed because
        // requisition 11 requires an answer.
        assertNull(fragments.findFragmentByTag("DIALOG_MESSAGE"));
        assertFalse(((DialogFragment) fragments.findFragmentByTag("commonAnswerDialog")).isCancelable());
        choose("commonAnswerDialog", 0);
        assertFalse(view.findViewById(R.id.req_details_message_field).isEnabled());

        click(R.id.req_details_common_answers);
        // Confirming with no entry chosen clears the answer and unlocks the field.
        choose("commonAnswerDialog", -1);
        assertTrue(view.findViewById(R.id.req_details_message_field).isEnabled());

        click(R.id.req_details_common_answers);
        // The option is hidden by hand so the cancel's status refresh has something to restore.
        view.findViewById(R.id.attendant_options_init_attendance).setVisibility(View.GONE);
        dialog("commonAnswerDialog").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, view.findViewById(R.id.attendant_options_init_attendance).getVisibility());
        // The log was cleared in open(), so the three dialog openings and the cancel made only one
        // request in all.
        assertEquals(1, server.calls.size());
    }
}
