package br.com.zalbenia.escolaemmovimento.nomeescola.utils.components.sectioned;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A section of items with an optional header (view type 1) first and footer (view type 2) last;
 * items have view type 0 and are bound with their index among the items and no extras (a null bundle).
 */
public abstract class SectionedRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final boolean hasFooter;
    private final boolean hasHeader;

    public SectionedRecyclerAdapter(boolean hasFooter, boolean hasHeader) {
        this.hasFooter = hasFooter;
        this.hasHeader = hasHeader;
    }

    public abstract void onBindItemViewHolder(VH holder, int position, Bundle bundle);

    public abstract int getSectionItemCount();

    public abstract void onBindFooterViewHolder(VH holder);

    public abstract void onBindHeaderViewHolder(VH holder);

    @Override
    public int getItemCount() {
        return getSectionItemCount() + (hasHeader ? 1 : 0) + (hasFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader && position == 0) {
            return 1;
        }
        return (hasFooter && position == getItemCount() - 1 ? 2 : 0);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            onBindHeaderViewHolder(holder);
        } else if (viewType == 2) {
            onBindFooterViewHolder(holder);
        } else {
            onBindItemViewHolder(holder, position - (hasHeader ? 1 : 0), null);
        }
    }
}
