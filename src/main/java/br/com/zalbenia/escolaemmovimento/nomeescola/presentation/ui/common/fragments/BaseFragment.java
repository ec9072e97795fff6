/*
 * Base of the fragments: onAttach stores the host activity, and the helpers reach the app
 * component, the stored user, messages and the progress dialog through it. Everything that goes
 * through hostActivity does nothing while the fragment has no BaseActivity host.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.fragments;

import android.animation.LayoutTransition;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import br.com.zalbenia.escolaemmovimento.nomeescola.common.DefaultApplication;
import br.com.zalbenia.escolaemmovimento.nomeescola.common.component.AppComponent;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.LocalDataSource;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivityFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.fragments.dialogs.progress.ProgressDialogFragment;

/**
 * Base of the app's fragments. The hosting activity serves them under the name of each role.
 */
public class BaseFragment extends Fragment {
    /**
     * All five BaseActivity fields hold the same activity; they differ only in name, and they stay
     * null when the host is not a BaseActivity.
     */
    protected BaseActivity hostActivity;
    protected BaseActivity dialogPresenter;
    protected BaseActivity navigation;
    protected BaseActivity mMessageHelper;
    protected BaseActivity attachmentOpener;
    /**
     * Set only when the host is a BaseActivityFragment, so this can be null while the other fields
     * are set.
     */
    protected BaseActivityFragment navigationHost;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The instanceof check means another kind of host leaves the fields null instead of
        // causing a ClassCastException.
        if (context instanceof BaseActivity) {
            hostActivity = dialogPresenter = navigation = mMessageHelper = attachmentOpener = (BaseActivity) context;
        }
        if (context instanceof BaseActivityFragment) {
            navigationHost = (BaseActivityFragment) context;
        }
    }

    /**
     * Defers to Fragment, which returns null unless a layout was given to the fragment's
     * constructor.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public AppComponent getAppComponent() {
        // requireActivity throws IllegalStateException when the fragment is not attached.
        return ((DefaultApplication) requireActivity().getApplication()).getAppComponent();
    }

    public AppComponent getApplicationComponent() {
        return getAppComponent();
    }

    /**
     * Every call builds a new component and module, so nothing is shared between two calls.
     */
    public FragmentComponent getComponent() {
        return DaggerFragmentComponent.builder().appComponent(getAppComponent())
                .fragmentModule(new FragmentComponent.FragmentModule(this)).build();
    }

    /**
     * Reads the stored user from LocalDataSource on each call, with no caching here.
     */
    public User getUser() {
        return LocalDataSource.getInstance(requireContext()).getUser();
    }

    /**
     * Null while the fragment is detached.
     */
    public Context getRequestContext() {
        return getActivity();
    }

    public void showMessage(String message) {
        if (hostActivity != null) {
            hostActivity.showMessage(message);
        }
    }

    public void showMessage(int messageRes) {
        showMessage(getString(messageRes));
    }

    public void setLoading(boolean loading) {
        showProgress(loading);
    }

    /**
     * Showing adds a progress dialog through showDialog under the tag "DIALOG_MESSAGE". Hiding
     * dismisses the one fragment found under that tag. Two shows therefore need two hides, and any
     * other dialog shown through showDialog shares the tag.
     */
    public void showProgress(boolean show) {
        if (hostActivity == null) {
            return;
        }
        if (show) {
            hostActivity.showDialog(ProgressDialogFragment.newInstance(null, false));
        } else {
            hostActivity.dismissDialog("DIALOG_MESSAGE");
        }
    }

    /**
     * Only a ViewGroup has a LayoutTransition; one is created if missing, so a single type can
     * then be turned on or off.
     */
    public void setLayoutTransition(View view, int transitionType, boolean enabled) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        if (group.getLayoutTransition() == null) {
            group.setLayoutTransition(new LayoutTransition());
        }
        if (enabled) {
            group.getLayoutTransition().enableTransitionType(transitionType);
        } else {
            group.getLayoutTransition().disableTransitionType(transitionType);
        }
    }

    public void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * True if any one of these holds: no activity, not added, or detached.
     */
    public boolean isDetachedFromActivity() {
        return getActivity() == null || !isAdded() || isDetached();
    }
}
