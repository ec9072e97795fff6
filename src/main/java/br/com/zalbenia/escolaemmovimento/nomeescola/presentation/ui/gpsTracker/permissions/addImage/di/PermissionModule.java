/*
 * Supplies the photo screen's two presenters. The permission presenter is built around the user
 * and permission given to the constructor, plus services taken from the app graph; the file search
 * presenter needs nothing. Neither provider carries a scope annotation, so Dagger runs the method
 * again for each injection.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.addImage.di;

import android.content.Context;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.api.GpsService;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.api.ResourcesService;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsUserPermission;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.resources.ResourcesPresenter;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.searchFiles.FileSearchContract;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.searchFiles.SearchFilesPresenter;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.addImage.GpsPermissionPresenter;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.addImage.PermissionProfilePicContract;

import dagger.Module;
import dagger.Provides;

/**
 * The presenters of one permission's screen.
 */
@Module
public class PermissionModule {
    /**
     * Fixed for the life of this module instance and handed to every presenter it builds.
     */
    private final User user;
    private final GpsUserPermission permission;

    public PermissionModule(User user, GpsUserPermission permission, Context context) {
        this.user = user;
        this.permission = permission;
    }

    @Provides
    PermissionProfilePicContract.Presenter providePresenter(GpsService gpsService, ResourcesService resourcesService) {
        // Each call makes a new presenter with its own ResourcesPresenter wrapped around the
        // shared ResourcesService, so no state carries over between injections.
        return new GpsPermissionPresenter(permission, user, gpsService, new ResourcesPresenter(resourcesService), gpsService);
    }

    @Provides
    FileSearchContract.FileSearchPresenter provideFileSearchPresenter() {
        // A fresh search presenter per injection, with no link to the permission or user.
        return new SearchFilesPresenter();
    }
}
