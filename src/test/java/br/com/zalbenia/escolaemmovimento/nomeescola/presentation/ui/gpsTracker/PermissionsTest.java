/*
 * Robolectric tests of the permissions list and the details screen a row opens, run against the
 * stub server. details() opens the list section, taps a row and waits for the message dialog to go
 * before returning the screen. pickImage answers the picker and crop activities with a temp file.
 * The stub's permissions array records uploads and revocations, and tests edit it to make a photo
 * change allowed or an upload fail.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import br.com.zalbenia.escolaemmovimento.muticom.R;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.parsers.gpsTracker.GpsUserPermissionParser;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.navigation.BaseFragmentNavigation;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.searchFiles.SearchFilesPresenter;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.addImage.AddPermissionProfilePicFragment;

@RunWith(RobolectricTestRunner.class)
public class PermissionsTest extends GpsTestBase {

    private RecyclerView list() {
        // The list fragment's root view is the RecyclerView; the cast fails if current() is any
        // other fragment.
        return (RecyclerView) current().getView();
    }

    /** The permission of the list's row, its screen loaded. */
    private AddPermissionProfilePicFragment details(String login, int row) throws Exception {
        open(login, "PERMISSIONS_LIST_ENTRANCE");
        // Waits until the wanted row exists, then until no fragment tagged DIALOG_MESSAGE is
        // attached, so the returned screen has its data.
        waitFor(() -> list().getChildCount() > row);
        list().getChildAt(row).performClick();
        idle();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("DIALOG_MESSAGE") == null);
        return (AddPermissionProfilePicFragment) current();
    }

    private JsonObject permission(int id) {
        // Ids map to array positions from 1; removing an element shifts every later id.
        return server.data.getAsJsonArray("permissions").get(id - 1).getAsJsonObject();
    }

    /** Change photo with the storage permission granted: the picker, then the crop screen, answer with the file. */
    private void pickImage(AddPermissionProfilePicFragment details, byte[] content) throws Exception {
        // The storage grant skips the runtime-permission request, and the resolve info makes the
        // image GET_CONTENT intent resolvable so the screen can start it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), new ResolveInfo());
        File file = File.createTempFile("photo", ".jpg");
        file.deleteOnExit();
        Files.write(file.toPath(), content);
        Intent image = new Intent().setData(Uri.fromFile(file));
        details.mChangePicBtn.performClick();
        ShadowActivity screen = shadowOf(activity);
        // The same image intent answers two requests in order: the picker, then the crop screen;
        // idle handles the first result so the crop request is started before it is read.
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK, image);
        idle();
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK, image);
    }

    /** A 3x3 PNG image. */
    private static byte[] image() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 3x3 PNG is small and decodable; its width of 3 is later checked on the shown bitmap to
        // prove the picked file was used.
        Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void listShowsThePermissionsAndATapOpensOne() throws Exception {
        AddPermissionProfilePicFragment details = details("maria", 0);
        assertEquals("Helena Souza", details.mProfileNameTxt.getText().toString());
        assertEquals("CPF: 123.456.789-00", details.mProfileDocTxt.getText().toString());
        assertEquals("Avó", details.mProfileRefTxt.getText().toString());
        activity.onBackPressed();
        // Going back reloads the list, where each row shows the name, the student and whether the
        // permission is permanent or temporary.
        waitFor(() -> list().getChildCount() == 2);
        assertEquals("Helena Souza\nAluno: Pedro Souza\nAutorização permanente\n", texts(list().getChildAt(0)));
        assertEquals("Carlos Lima\nAluno: Pedro Souza\nAutorização temporária\n", texts(list().getChildAt(1)));
    }

    @Test
    public void changePhotoUploadsTheCroppedImage() throws Exception {
        AddPermissionProfilePicFragment details = details("maria", 0);
        pickImage(details, image());
        waitFor(() -> "Foto atualizada.".equals(dialogText()));
        assertEquals(3, ((BitmapDrawable) details.mProfilePicImage.getDrawable()).getBitmap().getWidth());
        // A successful upload also changes permission 1's stored imageUrl to the server's photo
        // address for id 10.
        assertEquals("http://escola.dev.example/fotos/10.jpg", permission(1).getAsJsonObject("details").get("imageUrl").getAsString());
    }

    @Test
    public void revokeRemovesThePermissionAndRefusesPhotoChanges() throws Exception {
        AddPermissionProfilePicFragment details = details("maria", 0);
        // While the revoked message is still open, a photo change is refused; only its OK button
        // returns to the list, which then has one row.
        details.mRevokePermissionBtn.performClick();
        waitFor(() -> "Permissão revogada.".equals(dialogText()));
        AlertDialog revoked = (AlertDialog) ShadowDialog.getLatestDialog();
        idle();
        details.mChangePicBtn.performClick();
        assertEquals("Não é possível alterar a foto.", dialogText());
        revoked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        waitFor(() -> list().getChildCount() == 1);
        assertEquals("Carlos Lima\nAluno: Pedro Souza\nAutorização temporária\n", texts(list().getChildAt(0)));
    }

    @Test
    public void blockedPhotoChangesAreRefusedOnlyWhereAPhotoExists() throws Exception {
        // This login's first row is permission 3, which has a photo, so the change is refused;
        // with its imageUrl removed and the screen reopened, the same flow uploads.
        details("joao", 0).mChangePicBtn.performClick();
        assertEquals("Não é possível alterar a foto.", dialogText());
        permission(3).getAsJsonObject("details").remove("imageUrl");
        pickImage(details("joao", 0), image());
        waitFor(() -> "Foto atualizada.".equals(dialogText()));
    }

    @Test
    public void readOnlyHidesTheButtonsAndEmptyLinesAreHidden() throws Exception {
        open("maria", "PERMISSIONS_LIST_ENTRANCE");
        AddPermissionProfilePicFragment.Factory factory = AddPermissionProfilePicFragment.FACTORY;
        // The screen is built directly from a parsed permission with the boolean argument true,
        // which this test expects to hide both buttons; the empty reference and document hide
        // their lines too.
        AddPermissionProfilePicFragment details = factory.newInstance(factory.createArguments(
                GpsUserPermissionParser.parse("{\"id\":2,\"reference\":\"\",\"details\":{\"name\":\"Carlos Lima\",\"document\":\"\"}}"), true));
        BaseFragmentNavigation.navigateTo(activity, new MenuItem("DETAILS"), details, true);
        idle();
        for (View view : new View[]{details.mChangePicBtn, details.mRevokePermissionBtn, details.mProfileDocTxt, details.mProfileRefTxt}) {
            assertEquals(View.GONE, view.getVisibility());
        }
    }

    @Test
    public void aFileOverTheLimitIsRefused() throws Exception {
        // One byte over MAX_FILE_SIZE must be refused before any upload, so the last server call
        // is still the resources request.
        pickImage(details("maria", 0), new byte[SearchFilesPresenter.MAX_FILE_SIZE + 1]);
        idle();
        assertEquals("Arquivo maior que o tamanho permitido.", dialogText());
        assertEquals("/api/usuario/recursos", server.lastCall().path);
    }

    @Test
    public void anUploadErrorKeepsTheOldPhotoAndShowsTheError() throws Exception {
        AddPermissionProfilePicFragment details = details("maria", 0);
        // With permission 1 removed the upload fails with the server's not-found error; the
        // drawable comparison uses constant state because getDrawable returns a new Drawable each
        // time.
        server.data.getAsJsonArray("permissions").remove(0);
        pickImage(details, image());
        waitFor(() -> "Pessoa não encontrada".equals(dialogText()));
        assertSame(activity.getDrawable(R.drawable.person_placeholder).getConstantState(), details.mProfilePicImage.getDrawable().getConstantState());
    }
}
