package br.com.zalbenia.escolaemmovimento.nomeescola.utils;

import android.view.View;

/**
 * Helper of a screen's root view; the listener receives the results of its dialogs.
 */
public class ViewHelper {
    private final View root;
    private ViewHelperListener listener;

    public ViewHelper(View root) {
        this.root = root;
    }

    public void setListener(ViewHelperListener listener) {
        this.listener = listener;
    }

    public interface ViewHelperListener {
        void onDialogResult(boolean isPositive, String input);
    }
}
