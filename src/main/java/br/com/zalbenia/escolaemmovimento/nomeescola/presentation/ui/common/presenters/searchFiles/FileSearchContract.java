/*
 * Contract between a screen that picks files and its presenter. The presenter asks the view to
 * start the picker and crop screens with request codes, gets their results back through
 * onActivityResult, and answers with the chosen file or an error.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.searchFiles;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public interface FileSearchContract {

    interface FileSearchView {
        void startActivityIfSafe(Intent intent, int requestCode);

        void startImageCrop(Uri imageUri, int requestCode);

        void onFileSelected(FileData file);

        void showErrorAlert(Exception exception);
    }

    interface FileSearchPresenter {
        void setMultipleSelection(Boolean multiple);

        void attachView(FileSearchView view);

        void detachView();

        void searchFiles(Context context);

        void onActivityResult(Context context, int requestCode, int resultCode, Intent data);
    }
}
