/*
 * Shows GPS entrance notifications with search, filter chips, grade selection and pull-to-refresh,
 * and hands user actions to an injected presenter. The presenter drives the screen back through
 * renderState, which switches between the loading, empty and list views, and through callbacks
 * such as updateFilterCounts, updateGradeSelection and setSearchVisible. Tapping an entry sends a
 * status update through the presenter, and finished entries offer an undo in a snackbar. The
 * entrance list arrives in the fragment arguments and is passed to the presenter and the adapter.
 * It is also packed into the intents that start and stop the stack service.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.manageEntrances;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.com.zalbenia.escolaemmovimento.muticom.R;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.gpsTracker.ManageGpsStackIntentService;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.Entrance;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.EntranceFilters;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.entrancestate.EntranceState;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.fragments.BaseFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.navigation.BaseFragmentNavigation;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.authorizedUsers.AuthorizedUsersFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.chooseGrade.ChooseGradeContract;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.chooseGrade.ChooseGradeFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.listEntrance.PermissionsListEntranceFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.utils.AppUtils;
import br.com.zalbenia.escolaemmovimento.nomeescola.utils.components.segmentedControl.SegmentedControl;
import br.com.zalbenia.escolaemmovimento.nomeescola.utils.drawables.DrawableFactory;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Lists GPS entrance notifications and lets them be released, finished or undone.
 */
public class ManageEntrancesFragment
        extends BaseFragment
        implements
        SearchView.OnQueryTextListener,
        SwipeRefreshLayout.OnRefreshListener,
        ChooseGradeContract.GradeSelectionListener,
        ManageEntrancesAdapter.EntranceListener,
        ManageEntrancesContract.ManageEntrancesView,
        ManageEntrancesContract.ManageEntrancesRouter,
        SegmentedControl.SegmentListener {

    @BindView(R.id.manage_entrance_recycler_view)
    public RecyclerView mRecyclerView;

    @BindView(R.id.manage_entrance_swipe_refresh)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.manage_entrance_loading_view)
    public View mLoadingView;

    @BindView(R.id.manage_entrance_no_data_view)
    public View mNoDataView;

    @BindView(R.id.gps_notification_search_view)
    public SearchView mSearchView;

    @BindView(R.id.choose_grade_item)
    public View mGradeItem;

    @BindView(R.id.grade_selection_text)
    public TextView mGradeSelectionTxt;

    @BindView(R.id.entrance_filter_recycler_view)
    public RecyclerView mFilterRecyclerView;

    private Unbinder unbinder;

    /**
     * Filled by getComponent().inject(this) in onCreateView, so it is null before then;
     * onViewCreated and setupFilter depend on that order.
     */
    @Inject
    public ManageEntrancesContract.ManageEntrancesPresenter presenter;

    private LinearLayoutManager layoutManager;
    private ManageEntrancesAdapter adapter;
    private FilterEntrancesAdapter filterAdapter;
    /**
     * Never null after onViewCreated; the same reference is handed to the presenter, to the
     * adapter and to the service intents.
     */
    private List<Entrance> entrances;

    /**
     * The bundle is expected to carry the entrance list wrapped with Parcels under "ENTRANCES";
     * onViewCreated turns a null unwrap result into an empty list.
     */
    public static ManageEntrancesFragment newInstance(Bundle bundle) {
        ManageEntrancesFragment fragment = new ManageEntrancesFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The router is attached here and detached in onPause, so navigation requests from the
        // presenter reach this fragment only between onStart and onPause.
        presenter.setRouter(this);
        // Any stack service still running is stopped when the screen becomes visible, and it is
        // stopped again in onStop.
        stopManageService();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.setRouter(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        stopManageService();
    }

    @Override
    public void openPermissionsList() {
        BaseFragmentNavigation.navigateTo(navigationHost, new MenuItem("PERMISSIONS_LIST_ENTRANCE"), PermissionsListEntranceFragment.factory.newInstance(), true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.manage_entrances_fragment, container, false);

        // Views are bound before injection so that both are ready when onViewCreated runs; the
        // Unbinder is kept for onDestroyView.
        this.unbinder = ButterKnife.bind(this, view);
        this.getComponent().inject(this);

        return view;
    }

    @Override
    public void loadEntrances() {
        this.presenter.loadEntrances();
    }

    /**
     * Does nothing; taps on entries are handled in onEntranceItemClick.
     */
    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A missing or null list becomes an empty one, so neither the presenter nor the adapter
        // ever receives null.
        this.entrances = Parcels.unwrap(this.getArguments().getParcelable("ENTRANCES"));

        if (this.entrances == null) {
            this.entrances = new ArrayList<>();
        }

        this.mSearchView.setOnQueryTextListener(this);
        // The presenter gets the list before the first load. If that load renders at once,
        // showLoaded still finds an adapter, because getEntranceAdapter creates one on demand
        // before setupRecyclerView runs.
        this.presenter.setEntrances(this.entrances);
        this.presenter.loadEntrances();
        this.setupRecyclerView();
        this.setupFilter();
        this.setupGradeItem();

        this.mSwipeRefreshLayout.setOnRefreshListener(this);

        if (getContext() != null) {
            this.mSearchView.setBackground(
                    DrawableFactory.create(
                            R.drawable.round_shape_white,
                            ContextCompat.getColor(
                                    getContext(),
                                    R.color.entrance_list_background
                            ),
                            getContext()
                    )
            );

            // The search view starts hidden and is shown only through setSearchVisible. Both the
            // styling and the hiding are skipped when getContext() yields null.
            this.mSearchView.setVisibility(View.GONE);
        }
    }

    @Override
    public void renderState(EntranceState state) {
        // One handler runs for each known state subclass. Any other subclass is ignored, and
        // Cancelled goes to the empty handleCancelled.
        if (state instanceof EntranceState.Loading) {

            this.showLoading();

        } else if (state instanceof EntranceState.Empty) {

            this.showEmpty();

        } else if (state instanceof EntranceState.Loaded) {

            this.showLoaded((EntranceState.Loaded) state);

        } else if (state instanceof EntranceState.Failed) {

            this.showFailed((EntranceState.Failed) state);

        } else if (state instanceof EntranceState.Message) {

            this.showMessage((EntranceState.Message) state);

        } else if (state instanceof EntranceState.Cancelled) {
            this.handleCancelled((EntranceState.Cancelled) state);
        }
    }

    @Override
    public void setProgressVisible(Boolean visibility) {
        super.showProgress(visibility);
    }

    @Override
    public void updateGradeSelection(Boolean visibility, String grade) {
        // For example, (true, "5A") shows the item labelled 5A, while false hides it and leaves
        // the old text in place.
        if (visibility) {
            this.mGradeItem.setVisibility(View.VISIBLE);
            this.mGradeSelectionTxt.setText(grade);
            return;
        }

        this.mGradeItem.setVisibility(View.GONE);
    }

    @Override
    public void showChooseGrade(List<String> grades) {
        // The chooser reports back through GradeSelectionListener, which this fragment implements,
        // and is shown under the tag "ChooseGradeFragment".
        ChooseGradeFragment fragment = ChooseGradeFragment.factory.newInstance(grades);
        fragment.setListener(this);
        this.navigation.show(fragment, "ChooseGradeFragment");
    }

    /**
     * Skipped when getActivity() yields null, so no intent is built without it.
     */
    @Override
    public void startManageService(List<Entrance> entrances, String date) {
        if (this.getActivity() != null) {
            this.getActivity().startService(
                    this.buildServiceIntent(entrances, date)
            );
        }
    }

    @Override
    public void updateFilterCounts(Map<String, Integer> counts) {
        this.filterAdapter.updateCounts(counts);
    }

    @Override
    public boolean onQueryTextSubmit(String searchText) {
        // Submitting and typing both call the same presenter search. Returning false leaves the
        // SearchView's default submit handling in place.
        this.presenter.search(searchText);
        return false;
    }

    /**
     * Stops the stack service started through {@link #startManageService(List, String)}.
     */
    public void stopManageService() {
        if (this.getActivity() != null) {
            // stopService matches the service by its component class, so the empty timestamp and
            // the current list in the extras do not change which service stops.
            this.getActivity().stopService(this.buildServiceIntent(this.entrances, ""));
        }
    }

    @Override
    public void onFilterClear() {
        this.presenter.clearFilters();
    }

    @Override
    public void onFilterApply() {
        this.presenter.applyFilters();
    }

    @Override
    public void onEmptyAction() {

    }

    @Override
    public void onEntranceItemClick(View view, int position) {
        // The action depends on two things: the notification at the tapped position and the
        // Entrance that matches it.
        GpsNotification item = this.getEntranceAdapter().getItem(position);
        Entrance entrance = this.getEntranceAdapter().findEntrance(item);

        // finished items only offer an undo
        if (item.getStatus().equalsIgnoreCase("FINALIZADO") || item.showAsFinished(entrance)) {
            // Only the snackbar action calls undoNotification; the tap itself sends no update.
            this.navigation.showSnackbar(R.string.undo_gps_finish, v -> this.undoNotification(item, v), null);
        } else {
            // A first tap on an item that is neither released nor already notified sends
            // "LIBERAR". The flag is then set locally, so the next tap on the same item sends
            // "ENCERRAR" without waiting for a reload.
            if (!item.getHasSentNotification() && !item.getReleased()) {
                this.presenter.updateNotification(item, "LIBERAR");
                item.setHasSentNotification(true);
            } else {
                this.presenter.updateNotification(item, "ENCERRAR");
            }
        }
        // The row is redrawn in every branch, so it reflects the flag set above.
        this.getEntranceAdapter().refreshItem(position);
    }

    @Override
    public void setSearchVisible(Boolean visibility) {
        this.mSearchView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onQueryTextChange(String searchText) {
        // This fires on every keystroke, so the presenter searches as the text changes and not
        // only on submit.
        this.presenter.search(searchText);
        return false;
    }

    @Override
    public void onSearchQuery(String query) {
        // Unlike the SearchView callbacks above, this path calls presenter.applySearch.
        this.presenter.applySearch(query);
    }

    @Override
    public void onRefresh() {
        // Swipe-to-refresh and a tap on the grade item both end in presenter.refresh.
        this.presenter.refresh();
    }

    @Override
    public void onAuthorizedUsersClick(int position) {
        GpsNotification item = this.getEntranceAdapter().getItem(position);
        // The sheet receives the item's client and its authorized users, and is shown under the
        // tag "AuthorizedUsersFragment".
        AuthorizedUsersFragment fragment = AuthorizedUsersFragment.factory.newInstance(item.getClient(), item.getAuthorizedUsers());
        this.navigation.show(fragment, "AuthorizedUsersFragment");
    }

    private void undoNotification(GpsNotification notification, View v) {
        // Status "FINALIZADO", in any letter case, undoes the finish with "DESFAZER_ENCERRAMENTO".
        // An item that only shows as finished through showAsFinished gets "DESFAZER_LIBERACAO"
        // instead.
        if (notification.getStatus().equalsIgnoreCase("FINALIZADO")) {
            this.presenter.updateNotification(notification, "DESFAZER_ENCERRAMENTO");
        } else {
            this.presenter.updateNotification(notification, "DESFAZER_LIBERACAO");
        }
    }

    @Override
    public void clearEntrances() {
        // Only the adapter is cleared; this method leaves the entrances list held by the fragment
        // untouched.
        this.getEntranceAdapter().clear();
    }

    @Override
    public void onEntranceFilterSelected(String filter) {
        this.presenter.selectFilter(filter);
    }

    private void handleCancelled(EntranceState.Cancelled state) {

    }

    /**
     * Stops the refresh spinner, hides the loading and empty views and shows the list. A null
     * notification list keeps the current rows.
     */
    private void showLoaded(EntranceState.Loaded state) {
        this.mSwipeRefreshLayout.setRefreshing(false);
        this.mLoadingView.setVisibility(View.GONE);
        this.mNoDataView.setVisibility(View.GONE);
        this.mRecyclerView.setVisibility(View.VISIBLE);

        this.updateEntrances(state.getNotifications());
    }

    /**
     * Only the loading view and the spinner are reset. The list and empty views keep their
     * previous visibility while the error is shown.
     */
    private void showFailed(EntranceState.Failed state) {
        this.mLoadingView.setVisibility(View.GONE);
        this.mSwipeRefreshLayout.setRefreshing(false);

        this.navigation.showError(state.getMessage());
    }

    private void showMessage(EntranceState.Message state) {
        this.navigation.showMessage(state.getMessage());
    }

    private void setupRecyclerView() {
        this.layoutManager = new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false);
        // The adapter comes from getEntranceAdapter, so one already created by an early render is
        // reused rather than replaced.
        this.mRecyclerView.setAdapter(this.getEntranceAdapter());
        this.mRecyclerView.setLayoutManager(this.layoutManager);
    }

    private ManageEntrancesAdapter getEntranceAdapter() {
        // Built on first use, with this fragment as its listener and the shared entrances list;
        // later calls return the same instance.
        if (this.adapter == null) {
            this.adapter = new ManageEntrancesAdapter(this);
            this.adapter.setEntrances(this.entrances);
        }

        return this.adapter;
    }

    private void showLoading() {
        // The list is made INVISIBLE rather than GONE, so it keeps its layout space while loading.
        this.mLoadingView.setVisibility(View.VISIBLE);
        this.mNoDataView.setVisibility(View.GONE);
        this.mSwipeRefreshLayout.setRefreshing(false);
        this.mRecyclerView.setVisibility(View.INVISIBLE);
    }

    private void showEmpty() {
        // The list view's visibility is left as it was.
        this.mSwipeRefreshLayout.setRefreshing(false);
        this.mLoadingView.setVisibility(View.GONE);
        this.mNoDataView.setVisibility(View.VISIBLE);
    }

    private void setupGradeItem() {
        if (getContext() != null) {
            this.mGradeItem.setBackground(
                    DrawableFactory.create(
                            R.drawable.round_shape_white,
                            ContextCompat.getColor(
                                    getContext(),
                                    R.color.entrance_list_background
                            ),
                            getContext()
                    )
            );
        }

        // The grade item starts hidden even when no context was available, and only
        // updateGradeSelection shows it.
        this.mGradeItem.setVisibility(View.GONE);
        // A tap refreshes through the presenter instead of opening the grade chooser directly.
        this.mGradeItem.setOnClickListener(this::onGradeItemClick);
    }

    /**
     * The filter adapter needs the injected presenter, so this must run after injection. Nothing
     * is created when getContext() yields null.
     */
    private void setupFilter() {
        if (getContext() != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity(), LinearLayoutManager.HORIZONTAL, false);
            this.filterAdapter = new FilterEntrancesAdapter(EntranceFilters.Companion.getFilters(), this.presenter, this, AppUtils.getAppTheme(getContext()));
            this.mFilterRecyclerView.setAdapter(this.filterAdapter);
            this.mFilterRecyclerView.setLayoutManager(layoutManager);
        }
    }

    private Intent buildServiceIntent(List<Entrance> entrances, String timestamp) {
        // Start and stop both build their intent here, with the Parcels-wrapped list under
        // "ENTRANCES" and the timestamp under "TIMESTAMP".
        Intent intent = new Intent(this.getActivity(), ManageGpsStackIntentService.class);
        intent.putExtra("ENTRANCES", Parcels.wrap(entrances));
        intent.putExtra("TIMESTAMP", timestamp);

        return intent;
    }

    /**
     * Returns the adapter so calls can be chained; showLoaded ignores the result.
     */
    private ManageEntrancesAdapter updateEntrances(List<GpsNotification> entrances) {
        if (entrances != null) {
            this.getEntranceAdapter().setItems(entrances);
        }

        return this.getEntranceAdapter();
    }

    private void onGradeItemClick(View view) {
        this.presenter.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound view field to null. Calling unbind twice throws, so this must run
        // exactly once for each onCreateView.
        this.unbinder.unbind();
    }
}
