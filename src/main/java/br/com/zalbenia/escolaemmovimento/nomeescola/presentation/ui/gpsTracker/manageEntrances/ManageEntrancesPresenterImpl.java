/*
 * Loads the user's gates (unless setEntrances gave them), then the queue for those gates, and
 * keeps the queue in memory. Search, grade and filter changes recompute the rows from that copy
 * through render, without a new request; refresh and updateNotification fetch the queue again.
 * Each request goes through run, which adds its subscription to the inherited disposables,
 * delivers on the main thread and turns a failure into a Failed state. selectFilter only toggles a
 * pending set, and applyFilters copies it into the set render uses. The router must be set before
 * loads finish, since callbacks call it without a null check.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.manageEntrances;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.api.GpsService;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.Entrance;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.entrancestate.EntranceState;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.BasePresenter;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * The arrivals queue of the user's gates: the rows are the queue of the chosen grade, with the
 * applied status filters (none: all) and the search text in the client's or student's name.
 */
public class ManageEntrancesPresenterImpl extends BasePresenter implements ManageEntrancesContract.ManageEntrancesPresenter {
    private final ManageEntrancesContract.ManageEntrancesView view;
    private final GpsService service;
    /**
     * Pending choices, toggled by selectFilter; they do not affect rows until applyFilters.
     */
    private final Set<String> selectedFilters = new HashSet<>();
    /**
     * The filters render uses; empty means every status is shown.
     */
    private final Set<String> appliedFilters = new HashSet<>();
    private ManageEntrancesContract.ManageEntrancesRouter router;
    private List<Entrance> entrances = new ArrayList<>();
    private List<GpsNotification> notifications = new ArrayList<>();
    /**
     * An empty search matches every row, because any string contains "".
     */
    private String searchText = "";
    /**
     * null means all grades.
     */
    private String grade;
    /**
     * The greatest arrival seen so far, by String.compareTo; it is only ever raised, never reset,
     * across reloads.
     */
    private String timestamp;
    /**
     * Set by refresh and reset by the next queue load, so the first plain loadEntrances never
     * offers the grade chooser.
     */
    private boolean chooseGrade;

    public ManageEntrancesPresenterImpl(ManageEntrancesContract.ManageEntrancesView view, GpsService service) {
        this.view = view;
        this.service = service;
    }

    /**
     * When the screen leaves, what runs for it stops, and the stack service looks for arrivals
     * after the last load.
     */
    @Override
    public void setRouter(ManageEntrancesContract.ManageEntrancesRouter router) {
        // Only the change from a router to null acts: it cancels pending requests and hands the
        // current gates and the latest arrival to the old router's service start. Setting null
        // again, or setting another router, skips this.
        if (router == null && this.router != null) {
            getDisposables().clear();
            this.router.startManageService(entrances, timestamp);
        }
        this.router = router;
    }

    @Override
    public void setEntrances(List<Entrance> entrances) {
        this.entrances = entrances;
    }

    /**
     * With no gates given, the user's gates are loaded into the list given; a user who has none
     * is shown the pickup permissions instead.
     */
    @Override
    public void loadEntrances() {
        view.renderState(new EntranceState.Loading());
        // Gates that are already known, from setEntrances or an earlier load, skip the gates
        // request.
        if (!entrances.isEmpty()) {
            loadQueue();
            return;
        }
        run(service.getEntrances(), gates -> {
            // With no gates the queue is not requested; the router opens the permissions list
            // instead.
            if (gates.isEmpty()) {
                router.openPermissionsList();
                return;
            }
            // Adds to the list already held, which may be the caller's list from setEntrances, so
            // the next loadEntrances takes the branch above.
            entrances.addAll(gates);
            loadQueue();
        });
    }

    @Override
    public void refresh() {
        // The flag makes the next queue load offer the grade chooser; clearEntrances first empties
        // the list shown.
        chooseGrade = true;
        view.clearEntrances();
        loadEntrances();
    }

    private void loadQueue() {
        // Replaces the in-memory queue as a whole; a TreeSet lists each grade once, in natural
        // string order.
        run(service.getQueue(entrances, null), queue -> {
            notifications = queue;
            Set<String> grades = new TreeSet<>();
            for (GpsNotification notification : queue) {
                grades.add(notification.getGrade());
                if (timestamp == null || notification.getArrival().compareTo(timestamp) > 0) {
                    timestamp = notification.getArrival();
                }
            }
            // The chooser appears only after refresh and only with more than one grade: grades {A,
            // B} give the chooser, and a single grade does not.
            if (chooseGrade && grades.size() > 1) {
                router.showChooseGrade(new ArrayList<>(grades));
            }
            // Reset whether or not the chooser was shown, so one refresh offers it at most once.
            chooseGrade = false;
            // The grade selector is visible only with more than one grade; its label is the chosen
            // grade, or "Todas as turmas" while none is chosen.
            view.updateGradeSelection(grades.size() > 1, grade == null ? "Todas as turmas" : grade);
            view.setSearchVisible(!queue.isEmpty());
            render();
        });
    }

    private <T> void run(Single<T> request, Consumer<T> onSuccess) {
        // The subscription joins the disposables, so setRouter(null) or onDestroy cancels it;
        // results arrive on the main thread because they touch the view.
        getDisposables().add(request.observeOn(AndroidSchedulers.mainThread()).subscribe(onSuccess, e -> {
            view.setProgressVisible(false);
            view.renderState(new EntranceState.Failed((Exception) e));
        }));
    }

    private void render() {
        List<GpsNotification> rows = new ArrayList<>();
        Map<String, Integer> counts = new HashMap<>();
        for (GpsNotification notification : notifications) {
            // Case-insensitive substring match on client and student joined by a space, so "ana s"
            // matches client "Ana" with student "Silva".
            String names = (notification.getClient() + " " + notification.getStudent()).toLowerCase();
            if ((grade != null && !grade.equals(notification.getGrade())) || !names.contains(searchText.toLowerCase())) {
                continue;
            }
            // Counts come after the grade and search checks but before the status filter, so each
            // count is what its filter would show. Matching statuses X, X, Y with {Y} applied give
            // counts {X: 2, Y: 1} and one row.
            Integer count = counts.get(notification.getStatus());
            counts.put(notification.getStatus(), count == null ? 1 : count + 1);
            if (appliedFilters.isEmpty() || appliedFilters.contains(notification.getStatus())) {
                rows.add(notification);
            }
        }
        view.updateFilterCounts(counts);
        // No rows: the list is emptied and the Empty state is shown instead of Loaded.
        if (rows.isEmpty()) {
            view.clearEntrances();
            view.renderState(new EntranceState.Empty());
        } else {
            view.renderState(new EntranceState.Loaded(rows));
        }
    }

    @Override
    public void search(String text) {
        searchText = text;
        render();
    }

    @Override
    public void applySearch(String grade) {
        this.grade = grade;
        // Shown as visible even when the queue has only one grade.
        view.updateGradeSelection(true, grade);
        render();
    }

    @Override
    public void selectFilter(String filter) {
        // Toggle: remove returns false when the filter was not there, and then it is added.
        if (!selectedFilters.remove(filter)) {
            selectedFilters.add(filter);
        }
    }

    @Override
    public boolean isFilterSelected(String filter) {
        return selectedFilters.contains(filter);
    }

    @Override
    public void applyFilters() {
        appliedFilters.clear();
        appliedFilters.addAll(selectedFilters);
        render();
    }

    @Override
    public void clearFilters() {
        // Empties the pending set and applies it at once, so the applied set empties too and every
        // status shows.
        selectedFilters.clear();
        applyFilters();
    }

    /**
     * The server's message is shown and the queue loaded again as the server has it now.
     */
    @Override
    public void updateNotification(GpsNotification notification, String action) {
        view.setProgressVisible(true);
        // Progress is turned off on both paths: here on success, and in run's error handler on
        // failure.
        run(service.sendNotification(notification, action), response -> {
            view.setProgressVisible(false);
            view.renderState(new EntranceState.Message(response.message));
            // Reloads the queue as the server has it now; the grade chooser stays off unless a
            // refresh is pending.
            loadQueue();
        });
    }
}
