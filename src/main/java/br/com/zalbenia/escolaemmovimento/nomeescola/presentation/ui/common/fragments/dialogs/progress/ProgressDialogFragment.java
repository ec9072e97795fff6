/*
 * Shows a progress message in a dialog fragment and passes cancellation on to an optional
 * listener. newInstance stores the message in the fragment's arguments, and onCreateDialog reads
 * it back from there. The cancel listener is held only in a field set by setOnCancelListener,
 * apart from the arguments.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.fragments.dialogs.progress;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * A progress message shown while a request runs.
 */
public class ProgressDialogFragment extends DialogFragment {
    private DialogInterface.OnCancelListener onCancelListener;

    public static ProgressDialogFragment newInstance(String message, boolean cancelable) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString("MESSAGE", message);
        fragment.setArguments(args);
        // Controls whether back or an outside tap can cancel the dialog; onCancel below runs only
        // when such a cancel happens.
        fragment.setCancelable(cancelable);
        return fragment;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(requireArguments().getString("MESSAGE"));
        return dialog;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Runs the fragment's own cancel handling first, then the listener if one was set; with
        // none set, the cancel stays silent.
        super.onCancel(dialog);
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialog);
        }
    }
}
