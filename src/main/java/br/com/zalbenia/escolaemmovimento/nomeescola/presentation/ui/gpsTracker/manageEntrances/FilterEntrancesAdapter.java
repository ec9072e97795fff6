/*
 * Renders each EntranceFilters entry as a padded TextView showing its label and its count from the
 * latest updateCounts map. A filter is coloured selectedColor when the presenter reports it
 * selected, and gray otherwise. One trailing "Limpar" item comes after the filters. Taps go to the
 * SegmentListener; the presenter is only read for selection state, so colours change only when
 * rows are bound again, for example through updateCounts.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.manageEntrances;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.EntranceFilters;
import br.com.zalbenia.escolaemmovimento.nomeescola.utils.components.segmentedControl.SegmentedControl;

/**
 * The filter bar: each filter with its count, in the app's colour when selected; a tap selects or
 * unselects it and applies the selection. The last item clears the filters.
 */
public class FilterEntrancesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<EntranceFilters> filters;
    private final ManageEntrancesContract.ManageEntrancesPresenter presenter;
    private final SegmentedControl.SegmentListener listener;
    private final int selectedColor;
    /**
     * Keyed by filter key. The map starts empty, so every filter shows "(0)" until the first
     * update.
     */
    private Map<String, Integer> counts = new HashMap<>();

    public FilterEntrancesAdapter(List<EntranceFilters> filters, ManageEntrancesContract.ManageEntrancesPresenter presenter,
                                  SegmentedControl.SegmentListener listener, int selectedColor) {
        this.filters = filters;
        this.presenter = presenter;
        this.listener = listener;
        this.selectedColor = selectedColor;
    }

    public void updateCounts(Map<String, Integer> counts) {
        this.counts = counts;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra position for the clear item: 3 filters give 4 items, and position 3 is
        // "Limpar".
        return filters.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // setPadding takes raw pixels, not dp.
        view.setPadding(24, 24, 24, 24);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        if (position == filters.size()) {
            view.setText("Limpar");
            view.setTextColor(Color.GRAY);
            // The clear item only reports onFilterClear; it does not call onFilterApply.
            view.setOnClickListener(v -> listener.onFilterClear());
            return;
        }
        EntranceFilters filter = filters.get(position);
        // A key with no entry in the map counts as 0, so a filter labelled "A" with no count shows
        // "A (0)".
        Integer count = counts.get(filter.key);
        view.setText(filter.label + " (" + (count == null ? 0 : count) + ")");
        view.setTextColor(presenter.isFilterSelected(filter.key) ? selectedColor : Color.GRAY);
        // Listeners are set again on each bind because a reused holder may have served the clear
        // item or another filter.
        view.setOnClickListener(v -> {
            // Each tap first reports the key, then asks for the selection to be applied, in that
            // order.
            listener.onEntranceFilterSelected(filter.key);
            listener.onFilterApply();
        });
    }
}
