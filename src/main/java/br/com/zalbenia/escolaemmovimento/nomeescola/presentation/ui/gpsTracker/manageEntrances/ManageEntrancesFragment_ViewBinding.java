/*
 * Looks up the fragment's eight views by id in the inflated layout, stores them in its public
 * fields, and sets them back to null on unbind. Every lookup is a required one, so the constructor
 * fails when an id is missing or a view has the wrong type. The target reference records whether
 * the bindings are still live.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.manageEntrances;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.com.zalbenia.escolaemmovimento.muticom.R;

import butterknife.Unbinder;

public class ManageEntrancesFragment_ViewBinding implements Unbinder {
    /**
     * Set to null once unbind has run; that null is what makes a second unbind throw.
     */
    private ManageEntrancesFragment target;

    public ManageEntrancesFragment_ViewBinding(ManageEntrancesFragment target, View source) {
        this.target = target;

        // The quoted field names only label the error raised when a view is missing or has the
        // wrong type.
        target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.manage_entrance_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.manage_entrance_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        // The loading, no-data and grade views are bound as plain View, with no type check.
        target.mLoadingView = butterknife.internal.Utils.findRequiredView(source, R.id.manage_entrance_loading_view, "field 'mLoadingView'");
        target.mNoDataView = butterknife.internal.Utils.findRequiredView(source, R.id.manage_entrance_no_data_view, "field 'mNoDataView'");
        target.mSearchView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.gps_notification_search_view, "field 'mSearchView'", SearchView.class);
        target.mGradeItem = butterknife.internal.Utils.findRequiredView(source, R.id.choose_grade_item, "field 'mGradeItem'");
        target.mGradeSelectionTxt = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.grade_selection_text, "field 'mGradeSelectionTxt'", TextView.class);
        target.mFilterRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.entrance_filter_recycler_view, "field 'mFilterRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ManageEntrancesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are, so a repeated call is caught by the check above.
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mLoadingView = null;
        target.mNoDataView = null;
        target.mSearchView = null;
        target.mGradeItem = null;
        target.mGradeSelectionTxt = null;
        target.mFilterRecyclerView = null;
    }
}
