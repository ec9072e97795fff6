package br.com.zalbenia.escolaemmovimento.nomeescola.utils.components.segmentedControl;

/**
 * A bar of segments to choose from, such as the filter bar of the arrivals queue.
 */
public class SegmentedControl {

    public interface SegmentListener {
        void onEntranceFilterSelected(String filter);

        void onFilterApply();

        void onFilterClear();
    }
}
