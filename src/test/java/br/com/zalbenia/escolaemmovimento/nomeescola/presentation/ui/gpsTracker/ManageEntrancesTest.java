/*
 * Robolectric tests of the entrance-queue screen, run against the stub server's seeded queue
 * through the base class's open, idle and waitFor helpers. Each test signs in a seeded login with
 * load and reads the RecyclerView rows as one pipe-joined string. The tests check that refresh,
 * search, status filters, grade choice, row taps, the authorized-users dialog, the stack service
 * and a failed load change the rows, toasts, dialogs and stored statuses. The server's data JSON
 * is both fixture and record: status reads a queue entry by id, and arrive appends one.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import br.com.zalbenia.escolaemmovimento.muticom.R;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.gpsTracker.ManageGpsStackIntentService;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.manageEntrances.ManageEntrancesFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.listEntrance.PermissionsListEntranceFragment;

@RunWith(RobolectricTestRunner.class)
public class ManageEntrancesTest extends GpsTestBase {
    /**
     * Expected row texts as rows() builds them, each ending in its status word and '|'; the first
     * has no status so a test can append whichever status it expects.
     */
    private static final String LIA = "Carla Dias - Lia Dias (1º Ano) ";
    private static final String DAVI = "Marcos Alves - Davi Alves (1º Ano) Liberado|";
    private static final String THEO = "Paula Nunes - Theo Nunes (2º Ano) Finalizado|";

    private ManageEntrancesFragment screen;

    private void load(String login) throws Exception {
        open(login, "MANAGE_ENTRANCES");
        screen = (ManageEntrancesFragment) current();
        // The stub answers on other threads, so rows read before the loading view is GONE could
        // still be empty.
        waitFor(() -> screen.mLoadingView.getVisibility() == View.GONE);
    }

    /** The rows' texts. */
    private String rows() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < screen.mRecyclerView.getChildCount(); i++) {
            // Newlines inside a row become spaces and every row ends in '|', so a whole list
            // compares as one string; only rows attached as children count, so an empty list gives
            // "".
            text.append(((TextView) row(i).findViewById(R.id.entrance_item_text)).getText().toString().replace('\n', ' ')).append('|');
        }
        return text.toString();
    }

    private View row(int position) {
        return screen.mRecyclerView.getChildAt(position);
    }

    private String status(int id) {
        // Relies on ids matching array positions from 1, so status(1) reads element 0; this holds
        // while entries are appended in id order, as arrive does with id 5.
        return server.data.getAsJsonArray("queue").get(id - 1).getAsJsonObject().get("status").getAsString();
    }

    /** A new arrival at maria's gate, after the seeded ones. */
    private void arrive() {
        server.data.getAsJsonArray("queue").add(JsonParser.parseString("{\"id\": 5, \"entranceId\": 1, \"client\": \"Ivo Melo\", "
                + "\"student\": \"Caio Melo\", \"grade\": \"2º Ano\", \"status\": \"AGUARDANDO\", \"arrival\": \"2026-03-02T08:00:00\"}"));
    }

    /** Taps the row (for an undo, the action of the message it shows too); waits for the server's answer. */
    private void tap(int position, boolean undo, String answer) throws Exception {
        // For an undo the tap first opens a confirmation whose message is checked before its
        // positive button is pressed; either way the method returns only once the latest toast
        // equals the expected answer.
        row(position).performClick();
        if (undo) {
            assertEquals("Desfazer saída", dialogText());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        waitFor(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loadShowsTheQueueAndRefreshLoadsItAgain() throws Exception {
        load("maria");
        // The seeded order is waiting, released, finished; after arrive, the count reaches 4 only
        // if onRefresh fetches the queue again rather than reusing the loaded list.
        assertEquals(LIA + "Aguardando|" + DAVI + THEO, rows());
        arrive();
        screen.onRefresh();
        waitFor(() -> screen.mRecyclerView.getAdapter().getItemCount() == 4);
    }

    @Test
    public void typingSearchesTheRowsAndNoMatchShowsNoData() throws Exception {
        load("maria");
        assertEquals(View.VISIBLE, screen.mSearchView.getVisibility());
        // Submit is false, so filtering follows typing; idle runs the posted filter work before
        // rows are read, and a query with no match leaves no rows and shows the no-data view.
        screen.mSearchView.setQuery("theo", false);
        idle();
        assertEquals(THEO, rows());
        screen.mSearchView.setQuery("zzz", false);
        idle();
        assertEquals("", rows());
        assertEquals(View.VISIBLE, screen.mNoDataView.getVisibility());
    }

    @Test
    public void filtersShowCountsAndSelectingOrClearingThemChangesTheRows() throws Exception {
        load("maria");
        // Filter children 0 to 3 are waiting, released, finished and clear; selecting two shows
        // the union of their rows, and the counts follow the search text.
        assertEquals("Aguardando (1)\nLiberados (1)\nFinalizados (1)\nLimpar\n", texts(screen.mFilterRecyclerView));
        screen.mFilterRecyclerView.getChildAt(1).performClick();
        idle();
        assertEquals(DAVI, rows());
        screen.mFilterRecyclerView.getChildAt(2).performClick();
        idle();
        assertEquals(DAVI + THEO, rows());
        screen.mSearchView.setQuery("alves", false);
        idle();
        assertEquals("Aguardando (0)\nLiberados (1)\nFinalizados (0)\nLimpar\n", texts(screen.mFilterRecyclerView));
        screen.mSearchView.setQuery("", false);
        // Clearing the query and tapping the clear entry at index 3 brings back all three rows.
        screen.mFilterRecyclerView.getChildAt(3).performClick();
        idle();
        assertEquals(LIA + "Aguardando|" + DAVI + THEO, rows());
    }

    @Test
    public void theGradeItemAsksForTheGradeWhoseRowsAreShown() throws Exception {
        load("maria");
        assertEquals("Todas as turmas", screen.mGradeSelectionTxt.getText().toString());
        screen.mGradeItem.performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("ChooseGradeFragment") != null);
        DialogFragment grades = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ChooseGradeFragment");
        ((AlertDialog) grades.getDialog()).getListView().performItemClick(null, 1, 1);
        idle();
        assertEquals(THEO, rows());
        assertEquals("2º Ano", screen.mGradeSelectionTxt.getText().toString());
    }

    @Test
    public void aTapReleasesThenFinishesAndAFinishedRowOffersTheUndo() throws Exception {
        load("maria");
        // The first tap shows the released status after idle alone, while the toast and the
        // server's stored status need waitFor.
        row(0).performClick();
        idle();
        assertTrue(rows().startsWith(LIA + "Liberado|"));
        waitFor(() -> "Aluno liberado".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("LIBERADO", status(1));
        // A second tap finishes the released row; a third, on the finished row, asks for
        // confirmation and sets it back to released.
        tap(0, false, "Saída encerrada");
        assertEquals("FINALIZADO", status(1));
        waitFor(() -> rows().startsWith(LIA + "Finalizado|"));
        tap(0, true, "Encerramento desfeito");
        assertEquals("LIBERADO", status(1));
    }

    @Test
    public void aRowReleasedAtAGateThatFinishesOnReleaseUndoesTheRelease() throws Exception {
        load("joao");
        assertEquals("Sérgio Lima - Bia Lima (3º Ano) Finalizado|", rows());
        // At this login's gate the undo sets the status back to waiting rather than released.
        tap(0, true, "Liberação desfeita");
        assertEquals("AGUARDANDO", status(4));
        // The queue is loaded again after the message, so its rows come later.
        waitFor(() -> "Sérgio Lima - Bia Lima (3º Ano) Aguardando|".equals(rows()));
    }

    @Test
    public void authorizedUsersOpenAndAUserWithoutGatesGetsThePermissions() throws Exception {
        load("maria");
        // The users button inside row 0 opens a dialog fragment listing two users; a login with no
        // gates then lands on the permissions list instead of the queue.
        row(0).findViewById(R.id.entrance_item_users).performClick();
        idle();
        DialogFragment users = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AuthorizedUsersFragment");
        assertEquals(2, ((AlertDialog) users.getDialog()).getListView().getCount());
        open("ana", "MANAGE_ENTRANCES");
        waitFor(() -> current() instanceof PermissionsListEntranceFragment);
    }

    @Test
    public void leavingStartsTheStackServiceWhichNotifiesNewArrivals() throws Exception {
        load("maria");
        arrive();
        // Pausing starts the stack service with the TIMESTAMP the test expects; running it by hand
        // must post exactly one notification, for the client added by arrive.
        controller.pause();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("2026-03-02T07:55:00", intent.getStringExtra("TIMESTAMP"));
        Robolectric.buildIntentService(ManageGpsStackIntentService.class, intent).handleIntent();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification arrival = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Ivo Melo", arrival.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(1, shadowOf(manager).size());
    }

    @Test
    public void aFailedLoadShowsTheError() throws Exception {
        load("ninguem");
        // The stub refuses this login's token, so the error dialog shows and no rows are drawn.
        assertEquals("Sessão expirada", dialogText());
        assertEquals("", rows());
    }
}
