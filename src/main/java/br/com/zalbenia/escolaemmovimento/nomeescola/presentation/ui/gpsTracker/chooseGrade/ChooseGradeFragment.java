/*
 * Shows the grades given to its factory as a tappable list. Tapping one sends that grade to the
 * GradeSelectionListener set on this instance, if there is one. The grades travel in the
 * arguments; the listener is only a field.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.chooseGrade;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The grades of the queue to choose one from.
 */
public class ChooseGradeFragment extends DialogFragment {
    public static final Factory factory = new Factory();

    private ChooseGradeContract.GradeSelectionListener listener;

    public void setListener(ChooseGradeContract.GradeSelectionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The click lambda captures this array, so the tapped index maps straight to its grade:
        // tapping the second entry of ["1A", "2B"] sends "2B".
        String[] grades = requireArguments().getStringArrayList("GRADES").toArray(new String[0]);
        return new AlertDialog.Builder(requireContext())
                .setItems(grades, (dialog, which) -> {
                    // With no listener set, a tap only closes the dialog.
                    if (listener != null) {
                        listener.onSearchQuery(grades[which]);
                    }
                })
                .create();
    }

    public static final class Factory {
        public ChooseGradeFragment newInstance(List<String> grades) {
            Bundle args = new Bundle();
            args.putStringArrayList("GRADES", new ArrayList<>(grades));
            ChooseGradeFragment fragment = new ChooseGradeFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
