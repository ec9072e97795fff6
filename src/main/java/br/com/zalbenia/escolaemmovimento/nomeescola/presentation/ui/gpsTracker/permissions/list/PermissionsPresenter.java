/*
 * Loads the user's pickup permissions from GpsService and keeps the latest list, which the adapter
 * reads through getCount and getPermission after showPermissions fires.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.list;

import java.util.ArrayList;
import java.util.List;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.api.GpsService;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsUserPermission;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Holds the user's pickup permissions for the list.
 */
public class PermissionsPresenter extends BasePresenter implements PermissionsContract.Presenter {
    private final PermissionsContract.View view;
    private final GpsService service;
    /**
     * Starts empty, so getCount returns 0 before the first load ends. Each successful load
     * replaces the whole list.
     */
    private List<GpsUserPermission> permissions = new ArrayList<>();

    public PermissionsPresenter(PermissionsContract.View view, GpsService service) {
        this.view = view;
        this.service = service;
    }

    @Override
    public void loadPermissions() {
        // The subscription joins the base presenter's disposables so it can be cleared with the
        // presenter. Results are moved to the main thread because showPermissions touches the
        // adapter.
        getDisposables().add(service.getPermissions().observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            permissions = result;
            view.showPermissions();
        }, e -> view.showError((Exception) e)));
    }

    @Override
    public int getCount() {
        return permissions.size();
    }

    @Override
    public GpsUserPermission getPermission(int position) {
        // position must lie in [0, getCount()), or List.get throws IndexOutOfBoundsException.
        return permissions.get(position);
    }
}
