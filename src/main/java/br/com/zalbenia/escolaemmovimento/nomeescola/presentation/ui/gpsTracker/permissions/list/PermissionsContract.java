/*
 * Contract between the pickup-permissions list and its presenter. The view is told when data is
 * ready or has failed, and then reads the count and each item back by position.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.list;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsUserPermission;

public interface PermissionsContract {

    interface View {
        void showPermissions();

        void showError(Exception e);
    }

    interface Presenter {
        void loadPermissions();

        int getCount();

        GpsUserPermission getPermission(int position);

        void onDestroy();
    }
}
