package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.chooseGrade;

public interface ChooseGradeContract {

    interface GradeSelectionListener {
        /** The grade chosen: the queue is searched for its students. */
        void onSearchQuery(String grade);
    }
}
