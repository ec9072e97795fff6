package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.manageEntrances;

import java.util.List;
import java.util.Map;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.Entrance;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.entrancestate.EntranceState;

public interface ManageEntrancesContract {

    interface ManageEntrancesView {
        void renderState(EntranceState state);

        void setProgressVisible(Boolean visibility);

        void updateGradeSelection(Boolean visibility, String grade);

        /** The number of rows per filter key. */
        void updateFilterCounts(Map<String, Integer> counts);

        void setSearchVisible(Boolean visibility);

        void clearEntrances();

        void loadEntrances();

        void onEmptyAction();
    }

    interface ManageEntrancesRouter {
        void openPermissionsList();

        void showChooseGrade(List<String> grades);

        void startManageService(List<Entrance> entrances, String date);
    }

    interface ManageEntrancesPresenter {
        /** The router while the screen is on; null when it leaves. */
        void setRouter(ManageEntrancesRouter router);

        void setEntrances(List<Entrance> entrances);

        void loadEntrances();

        /** Loads again and asks for the grade again. */
        void refresh();

        void search(String text);

        /** Keeps the rows of the grade. */
        void applySearch(String grade);

        void selectFilter(String filter);

        boolean isFilterSelected(String filter);

        void applyFilters();

        void clearFilters();

        /** Sends the action (LIBERAR, ENCERRAR, DESFAZER_ENCERRAMENTO, DESFAZER_LIBERACAO). */
        void updateNotification(GpsNotification notification, String action);
    }
}
