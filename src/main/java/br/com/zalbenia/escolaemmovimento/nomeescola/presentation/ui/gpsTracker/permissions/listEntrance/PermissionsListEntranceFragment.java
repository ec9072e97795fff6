/*
 * Builds a plain RecyclerView in code, wires a PermissionsPresenter and a PermissionsAdapter to
 * it, and starts loading as the view is created. The presenter calls back here, and this fragment
 * refreshes the adapter or passes errors to the host activity. Tapping a row reads that permission
 * from the presenter and navigates to the photo details fragment. The presenter is made in
 * onCreateView and ended in onDestroyView, so it lives as long as the view.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.listEntrance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.listeners.OnItemClickListener;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.fragments.BaseFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.navigation.BaseFragmentNavigation;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.addImage.AddPermissionProfilePicFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.list.PermissionsAdapter;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.list.PermissionsContract;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.list.PermissionsPresenter;

/**
 * The user's pickup permissions; a tap opens the permission's details.
 */
public class PermissionsListEntranceFragment extends BaseFragment implements PermissionsContract.View, OnItemClickListener {
    /**
     * Shared instance through which callers create this fragment.
     */
    public static final Factory factory = new Factory();

    private PermissionsContract.Presenter presenter;
    private PermissionsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // A new presenter per view, so a recreated view loads the permissions again.
        presenter = new PermissionsPresenter(this, getAppComponent().gpsService());
        // The adapter reads counts and items from this same presenter, so it always shows the
        // presenter's current list.
        adapter = new PermissionsAdapter(presenter, this);
        list.setAdapter(adapter);
        // Loading starts only after the adapter is set, so showPermissions always has an adapter
        // to notify.
        presenter.loadPermissions();
        return list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the presenter together with the view it was made for; the next onCreateView builds
        // a new one.
        presenter.onDestroy();
    }

    @Override
    public void showPermissions() {
        // The list is swapped whole on each load, so the whole adapter is redrawn.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(Exception e) {
        hostActivity.showError(e);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The clicked position indexes the presenter's list, the same list the adapter drew that
        // row from.
        AddPermissionProfilePicFragment.Factory details = AddPermissionProfilePicFragment.FACTORY;
        BaseFragmentNavigation.navigateTo(navigationHost, new MenuItem("PERMISSION_DETAILS"),
                details.newInstance(details.createArguments(presenter.getPermission(position), false)), true);
    }

    public static final class Factory {
        public PermissionsListEntranceFragment newInstance() {
            return new PermissionsListEntranceFragment();
        }
    }
}
