/*
 * Dagger component that fills the fields of the permission photo fragment, scoped per activity. It
 * takes app-wide bindings from AppComponent and the screen's presenters from PermissionModule and
 * ActivityModule; the builder is given the app component and both module instances, then build()
 * yields the component.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.addImage.di;

import br.com.zalbenia.escolaemmovimento.nomeescola.common.component.AppComponent;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.di.ActivityModule;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.di.PerActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.addImage.AddPermissionProfilePicFragment;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class, modules = {PermissionModule.class, ActivityModule.class})
public interface PermissionComponent {
    // Sets the fragment's injected fields from this graph; call it once the component is built.
    void inject(AddPermissionProfilePicFragment fragment);

    @Component.Builder
    interface PermissionComponentBuilder {
        PermissionComponentBuilder appComponent(AppComponent appComponent);

        PermissionComponentBuilder permissionModule(PermissionModule module);

        PermissionComponentBuilder activityModule(ActivityModule module);

        PermissionComponent build();
    }
}
