/*
 * Lists the signed-in user's requisitions. The list view is returned empty right away and filled
 * when the service answers. Each row is "title - status", and a tap opens an
 * AttendanceDetailsFragment for the tapped requisition through the navigation helper. A load error
 * goes to the host activity.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.support;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.listeners.Callback;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Requisition;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.fragments.BaseFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.navigation.BaseFragmentNavigation;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.support.details.AttendanceDetailsFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.support.details.BaseDetailsFragment;

/**
 * The support section: the user's requisitions; a tap opens the requisition's attendance tab.
 */
public class RequisitionsFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is created in code and needs no layout. It stays empty until onSuccess fills
        // it.
        ListView list = new ListView(requireContext());
        getAppComponent().supportService().loadRequisitions(getUser(), new Callback<List<Requisition>>() {
            @Override
            public void onSuccess(List<Requisition> requisitions) {
                List<String> rows = new ArrayList<>();
                for (Requisition requisition : requisitions) {
                    // For example, title "Printer" with status "OPEN" becomes "Printer - OPEN".
                    rows.add(requisition.getTitle() + " - " + requisition.getStatus());
                }
                list.setAdapter(new ArrayAdapter<>(list.getContext(), android.R.layout.simple_list_item_1, rows));
                // Rows were built in the order of requisitions, so the tapped position indexes the
                // same requisition.
                list.setOnItemClickListener((parent, view, position, id) -> BaseFragmentNavigation.navigateTo(navigationHost,
                        new MenuItem("SUPPORT_ATTENDANCE"),
                        BaseDetailsFragment.newInstance(new AttendanceDetailsFragment(), requisitions.get(position)), true));
            }

            @Override
            public void onError(Exception error) {
                // On error the list stays empty, and the host activity shows the message.
                hostActivity.showError(error);
            }
        });
        return list;
    }
}
