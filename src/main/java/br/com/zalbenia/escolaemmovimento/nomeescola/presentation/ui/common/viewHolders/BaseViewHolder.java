/*
 * RecyclerView holder that reports clicks on a view, together with its own adapter position, to
 * the listener it was built with.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.viewHolders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.listeners.OnItemClickListener;

/**
 * A row that reports its clicks, with its position, to the listener.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final OnItemClickListener listener;

    public BaseViewHolder(View itemView, OnItemClickListener listener) {
        super(itemView);
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The position is read at click time, so it matches the current data; it is
        // RecyclerView.NO_POSITION (-1) while the item is not bound to a position.
        listener.onItemClick(view, getAdapterPosition());
    }
}
