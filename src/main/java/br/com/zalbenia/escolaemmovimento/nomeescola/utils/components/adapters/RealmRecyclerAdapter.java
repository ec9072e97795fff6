package br.com.zalbenia.escolaemmovimento.nomeescola.utils.components.adapters;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.realm.OrderedRealmCollection;
import io.realm.RealmModel;

/**
 * A list of Realm objects, one row each. Subclasses bind, recycle and attach a row knowing its
 * position.
 */
public abstract class RealmRecyclerAdapter<T extends RealmModel> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final OrderedRealmCollection<T> data;

    /**
     * autoUpdate asks for rows that follow later changes; the collection reports none, so the rows
     * show it as given.
     */
    public RealmRecyclerAdapter(OrderedRealmCollection<T> data, boolean autoUpdate) {
        this.data = data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return (data == null ? 0 : data.size());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindItemViewHolder(holder, position);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        onViewRecycled(holder, holder.getAdapterPosition());
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        onViewAttachedToWindow(holder, holder.getAdapterPosition());
    }

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract void onViewRecycled(RecyclerView.ViewHolder holder, int position);

    public abstract void onViewAttachedToWindow(RecyclerView.ViewHolder holder, int position);
}
