/*
 * Two steps linked by request codes. searchFiles asks the view to start an image content picker
 * with REQUEST_PICK. Its result, routed through onActivityResult, sends the picked Uri to the crop
 * screen with REQUEST_CROP. The crop result is then read fully into memory and handed to the view
 * as FileData. Every step needs the view set by attachView; after detachView, results are ignored.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.searchFiles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.error.MaxFileSizeError;

/**
 * Picks an image: the picker, then the crop screen; the cropped image is the selected file unless
 * it is larger than MAX_FILE_SIZE.
 */
public class SearchFilesPresenter implements FileSearchContract.FileSearchPresenter {
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes.
     */
    public static final int MAX_FILE_SIZE = 5 * 1024 * 1024;
    private static final int REQUEST_PICK = 41;
    private static final int REQUEST_CROP = 42;

    private FileSearchContract.FileSearchView view;
    private boolean multipleSelection;

    @Override
    public void setMultipleSelection(Boolean multiple) {
        multipleSelection = multiple;
    }

    @Override
    public void attachView(FileSearchContract.FileSearchView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void searchFiles(Context context) {
        if (view != null) {
            // multipleSelection is false until setMultipleSelection is called.
            view.startActivityIfSafe(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multipleSelection), REQUEST_PICK);
        }
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // Cancelled results, a missing intent or a missing Uri end here without any call to the
        // view; request codes other than the two below are ignored as well.
        if (view == null || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        if (requestCode == REQUEST_PICK) {
            view.startImageCrop(data.getData(), REQUEST_CROP);
        } else if (requestCode == REQUEST_CROP) {
            // try-with-resources closes the stream on every path, including the early return on
            // the size limit.
            try (InputStream in = context.getContentResolver().openInputStream(data.getData())) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
                for (int read; (read = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, read);
                    // The check runs after each chunk. 640 full chunks are exactly 5,242,880 bytes
                    // and still pass, and any further byte fails with MaxFileSizeError.
                    if (out.size() > MAX_FILE_SIZE) {
                        view.showErrorAlert(new MaxFileSizeError());
                        return;
                    }
                }
                view.onFileSelected(new FileData(data.getData(), out.toByteArray()));
            } catch (IOException e) {
                // A FileNotFoundException from openInputStream is an IOException, so it also
                // arrives here.
                view.showErrorAlert(e);
            }
        }
    }
}
