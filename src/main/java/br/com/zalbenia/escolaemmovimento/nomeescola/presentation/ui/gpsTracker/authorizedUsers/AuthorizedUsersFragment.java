/*
 * List dialog of user names under a client title. The factory puts the client and a copy of the
 * name list into the arguments, and onCreateDialog reads them back to build an AlertDialog with
 * one entry per user. The items have no click handler, so tapping one only closes the dialog.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.authorizedUsers;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Who may pick up the student of the one coming (the client).
 */
public class AuthorizedUsersFragment extends DialogFragment {
    public static final Factory factory = new Factory();

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getString("CLIENT"))
                .setItems(requireArguments().getStringArrayList("USERS").toArray(new String[0]), null)
                .create();
    }

    public static final class Factory {
        public AuthorizedUsersFragment newInstance(String client, List<String> users) {
            Bundle args = new Bundle();
            args.putString("CLIENT", client);
            args.putStringArrayList("USERS", new ArrayList<>(users));
            AuthorizedUsersFragment fragment = new AuthorizedUsersFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
