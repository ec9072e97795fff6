/*
 * Builds a single-choice AlertDialog from its arguments: an id, the item texts, and the title,
 * positive and negative text resources. Tapping a row only records its index, and the positive
 * button reports that index to the listener. The listener and the picked index are fields, not
 * arguments, so a recreated fragment has no listener until setListener is called again and starts
 * over at -1.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.fragments.choice;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.listener.DialogListener;

/**
 * A list to pick one item from. The positive button reports the picked item (-1 for none); the
 * negative button and cancelling report a cancel.
 */
public class ChoiceDialogFragment extends DialogFragment {
    private DialogListener listener;
    /**
     * Stays -1 until a row is tapped, since no row starts checked; the positive button then
     * reports -1.
     */
    private int checkedItem = -1;

    /**
     * Reads the items from a string-array resource, then builds the fragment like the factory
     * does.
     */
    public static ChoiceDialogFragment newInstance(Context context, int dialogId, int itemsArrayRes, int titleRes, int positiveRes, int negativeRes) {
        return newInstance(dialogId, context.getResources().getStringArray(itemsArrayRes), titleRes, positiveRes, negativeRes);
    }

    static ChoiceDialogFragment newInstance(int dialogId, String[] items, int titleRes, int positiveRes, int negativeRes) {
        Bundle args = new Bundle();
        args.putInt("DIALOG_ID", dialogId);
        args.putStringArray("ITEMS", items);
        // Read back by position in onCreateDialog: 0 is the title, 1 the positive button, 2 the
        // negative button.
        args.putIntArray("TEXTS", new int[]{titleRes, positiveRes, negativeRes});
        ChoiceDialogFragment fragment = new ChoiceDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must be called before any button press or cancel, because each of them calls the listener
     * directly.
     */
    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read once here and captured by the button lambdas.
        int dialogId = requireArguments().getInt("DIALOG_ID");
        int[] texts = requireArguments().getIntArray("TEXTS");
        return new AlertDialog.Builder(requireContext())
                .setTitle(texts[0])
                .setSingleChoiceItems(requireArguments().getStringArray("ITEMS"), -1, (dialog, which) -> checkedItem = which)
                .setPositiveButton(texts[1], (dialog, which) -> listener.onOptionSelected(dialogId, checkedItem))
                .setNegativeButton(texts[2], (dialog, which) -> listener.onDialogCancelled(dialogId))
                .create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        listener.onDialogCancelled(requireArguments().getInt("DIALOG_ID"));
    }
}
