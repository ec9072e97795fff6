/*
 * Holds the notifications shown as rows, plus a separate list of gates used to find each
 * notification's gate. Each row shows client, student, grade and a derived state. Clicks on the
 * row and on its authorized-users view are wired once in onCreateViewHolder, and report the
 * holder's current adapter position to the EntranceListener, which can map it back through
 * getItem.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.manageEntrances;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import br.com.zalbenia.escolaemmovimento.muticom.R;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.listeners.OnItemClickListener;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.Entrance;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification;

/**
 * One row per notification of the queue.
 */
public class ManageEntrancesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface EntranceListener extends OnItemClickListener {
        void onEntranceItemClick(View view, int position);

        void onAuthorizedUsersClick(int position);
    }

    private final EntranceListener listener;
    /**
     * setItems fills this list with the elements of the given list instead of keeping that list,
     * so later changes to the caller's list are not shown until setItems is called again.
     */
    private final List<GpsNotification> items = new ArrayList<>();
    /**
     * Keeps the caller's list itself and does not notify; rows use the new gates the next time
     * they are bound.
     */
    private List<Entrance> entrances = new ArrayList<>();

    public ManageEntrancesAdapter(EntranceListener listener) {
        this.listener = listener;
    }

    public void setEntrances(List<Entrance> entrances) {
        this.entrances = entrances;
    }

    public void setItems(List<GpsNotification> notifications) {
        items.clear();
        items.addAll(notifications);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public GpsNotification getItem(int position) {
        return items.get(position);
    }

    public void refreshItem(int position) {
        // Rebinds a single row, for example after its notification changed in place.
        notifyItemChanged(position);
    }

    /** The gate of the notification, or null. */
    public Entrance findEntrance(GpsNotification notification) {
        for (Entrance entrance : entrances) {
            // Linear scan: the first gate whose id matches the notification's gate id wins; with
            // no match, the result is null.
            if (entrance.getId() == notification.getEntranceId()) {
                return entrance;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.entrance_item, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        // The position is read at click time, not at bind time, so it stays right after inserts
        // and removals; it can be NO_POSITION (-1) while the holder has no position.
        view.setOnClickListener(v -> listener.onEntranceItemClick(v, holder.getAdapterPosition()));
        view.findViewById(R.id.entrance_item_users).setOnClickListener(v -> listener.onAuthorizedUsersClick(holder.getAdapterPosition()));
        return holder;
    }

    /**
     * Who comes for which student, and how far the release went; a notice already sent counts as
     * a release.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GpsNotification item = items.get(position);
        // "Finalizado" wins when the status equals FINALIZADO in any case, or when showAsFinished
        // is true for the notification's gate (which may be null). Otherwise a release or a sent
        // notice gives "Liberado", and anything else "Aguardando". Example: status not FINALIZADO,
        // showAsFinished false, not released but notice sent gives "Liberado".
        String state = (item.getStatus().equalsIgnoreCase("FINALIZADO") || item.showAsFinished(findEntrance(item))) ? "Finalizado"
                : (item.getReleased() || item.getHasSentNotification()) ? "Liberado" : "Aguardando";
        ((TextView) holder.itemView.findViewById(R.id.entrance_item_text))
                .setText(item.getClient() + " - " + item.getStudent() + " (" + item.getGrade() + ")\n" + state);
    }
}
