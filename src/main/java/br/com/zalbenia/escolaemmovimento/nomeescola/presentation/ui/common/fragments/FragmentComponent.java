/*
 * Dagger component built once per BaseFragment.getComponent() call. GpsService comes from
 * AppComponent, which must therefore expose it, and the module turns the fragment it holds into
 * the view of a new ManageEntrancesPresenterImpl.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.fragments;

import androidx.fragment.app.Fragment;

import br.com.zalbenia.escolaemmovimento.nomeescola.common.component.AppComponent;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.api.GpsService;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.di.PerActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.manageEntrances.ManageEntrancesContract;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.manageEntrances.ManageEntrancesFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.manageEntrances.ManageEntrancesPresenterImpl;

import dagger.Component;
import dagger.Module;
import dagger.Provides;

/**
 * A fragment's component (BaseFragment.getComponent()): the fragment is the view of its presenter.
 */
@PerActivity
@Component(dependencies = AppComponent.class, modules = FragmentComponent.FragmentModule.class)
public interface FragmentComponent {
    /**
     * Fills the fragment's injected fields, which includes asking the module for the presenter.
     */
    void inject(ManageEntrancesFragment fragment);

    @Module
    class FragmentModule {
        private final Fragment fragment;

        public FragmentModule(Fragment fragment) {
            this.fragment = fragment;
        }

        @Provides
        ManageEntrancesContract.ManageEntrancesPresenter provideManageEntrancesPresenter(GpsService service) {
            // The cast runs only when the presenter is provided, and it succeeds only if the held
            // fragment implements ManageEntrancesView.
            return new ManageEntrancesPresenterImpl((ManageEntrancesContract.ManageEntrancesView) fragment, service);
        }
    }
}
