/*
 * Shows a profile list for the user kept in LocalDataSource. onCreateView inflates the layout,
 * binds the recycler view, injects the presenter and installs an adapter built from that User and
 * an empty ClientsResource. onStart attaches this fragment to the presenter and asks for clients
 * while no result is stored. The answer comes back through onClientsLoaded or onClientsLoadFailed;
 * both store the resource and push its clients into the adapter. onDestroyView releases the bound
 * views.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.zalbenia.escolaemmovimento.muticom.R;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.LocalDataSource;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.ClientsResource;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.fragments.BaseFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.di.ActivityModule;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.session.DaggerPresenterComponent;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.session.PresenterContract;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import javax.inject.Inject;

public class UserProfileFragment extends BaseFragment implements PresenterContract.SessionView {

    /**
     * Filled by the injection in onCreateView, so it is null until that runs; onStart depends on
     * it.
     */
    @Inject
    public PresenterContract.Presenter presenter;

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    private Unbinder unbinder;

    /**
     * Once built, the adapter is never rebuilt; later results only reach it through updateClients.
     */
    public UserProfileAdapter adapter;

    /**
     * Holds the last load result. A null value means clients still have to be requested on the
     * next onStart.
     */
    private ClientsResource resources;

    /**
     * Attaches an empty arguments bundle; nothing in this class reads from it.
     */
    public static UserProfileFragment newInstance() {

        UserProfileFragment fragment = new UserProfileFragment();

        Bundle args = new Bundle();

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Creates the adapter right away from a fresh ClientsResource, before any load result arrives,
     * and hands it to the recycler view of each new view. Each view starts with no stored result,
     * so onStart() requests the clients for it.
     */
    private void setupRecyclerView() {
        this.updateAdapter(new ClientsResource());
        this.resources = null;
        mRecyclerView.setAdapter(this.adapter);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL,
                false));
    }

    /**
     * The first call builds the adapter from the stored user and the given clients. Every later
     * call only replaces the list, and updateClients then drops that list's first client.
     */
    private void updateAdapter(ClientsResource resources) {

        if (this.adapter == null) {
            User user = LocalDataSource.getInstance(getActivity()).getUser();

            this.adapter = new UserProfileAdapter(user, resources.getClients());

            mRecyclerView.setAdapter(this.adapter);

        } else {
            this.adapter.updateClients(resources.getClients());
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.user_profile_fragment, container, false);

        this.unbinder = ButterKnife.bind(this, view);

        // Injection has to finish here, before onStart calls the presenter.
        DaggerPresenterComponent.builder()
                .activityModule(new ActivityModule(this.getActivity()))
                .applicationComponent(getApplicationComponent())
                .build()
                .inject(this);

        this.setupRecyclerView();

        return view;
    }

    @Override
    public void onClientsLoadFailed(Exception exception, ClientsResource resources) {
        // A failed load still passes its resources to the adapter and stores them, so onStart() will not
        // request the clients again.
        this.resources = resources;
        this.updateAdapter(resources);
    }

    @Override
    public void onClientsLoaded(ClientsResource resources) {
        this.resources = resources;
        this.updateAdapter(resources);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null if onCreateView never ran. After unbind() runs, mRecyclerView is
        // null.
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attaching before loadClients lets the result reach this view.
        this.presenter.attachView(this);

        if (this.resources == null) {
            this.presenter.loadClients(this.getRequestContext(), false);
        }

    }

    @Override
    public void showLoading(boolean show, String message) {

    }
}
