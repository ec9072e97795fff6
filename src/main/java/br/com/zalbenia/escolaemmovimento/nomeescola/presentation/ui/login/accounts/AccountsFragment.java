/*
 * Screen that lists the users kept in the local database. onCreateView inflates the layout, binds
 * mRecyclerView through ButterKnife, creates a LocalDatabaseImpl and only then builds the list,
 * since setup needs both the bound view and the repository. onDestroyView releases the binding.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.accounts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.zalbenia.escolaemmovimento.muticom.R;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.database.local.LocalDatabase;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.database.local.impl.LocalDatabaseImpl;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.fragments.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

public class AccountsFragment extends BaseFragment {
    private Unbinder unbinder;

    private LocalDatabase userRepository;

    private AccountsAdapter adapter;

    /**
     * Public so the binding class can assign it directly.
     */
    @SuppressWarnings({"unused", "WeakerAccess"})
    @BindView(R.id.accounts_recycler_view)
    public RecyclerView mRecyclerView;

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // The users returned by the repository are passed straight to the adapter as its data.
        adapter = new AccountsAdapter(userRepository.getUsers());
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.accounts_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);

        userRepository = new LocalDatabaseImpl();

        setupRecyclerView();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding clears the bound RecyclerView reference; the null check covers a view that was
        // never bound.
        if (unbinder != null) unbinder.unbind();
    }
}
