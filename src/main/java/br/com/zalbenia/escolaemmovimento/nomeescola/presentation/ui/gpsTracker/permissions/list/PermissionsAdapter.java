/*
 * Shows the permissions held by a PermissionsContract presenter as a RecyclerView list. The
 * presenter is the only data source: both the item count and the item at each position come from
 * it. Each row inflates permission_item, and its ViewHolder fills in a photo, the details name,
 * the student name and the kind of authorization. The holder is built with the OnItemClickListener
 * and registers itself as the row's click listener.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.zalbenia.escolaemmovimento.muticom.R;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.listeners.OnItemClickListener;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsPermissionDetails;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsUserPermission;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.viewHolders.BaseViewHolder;
import br.com.zalbenia.escolaemmovimento.nomeescola.utils.drawables.DrawableFactory;

import butterknife.BindView;
import butterknife.ButterKnife;

public final class PermissionsAdapter extends RecyclerView.Adapter<PermissionsAdapter.ViewHolder> {

    private final PermissionsContract.Presenter presenter;
    private final OnItemClickListener onItemClickListener;

    public PermissionsAdapter(PermissionsContract.Presenter mPresenter, OnItemClickListener mOnItemClickListener) {
        super();
        presenter = mPresenter;
        onItemClickListener = mOnItemClickListener;
    }
    @Override
    public int getItemCount() {
        // The adapter keeps no copy of the data, so when the presenter's list changes the adapter
        // must be notified before RecyclerView reads this count again.
        return presenter.getCount();
    }

    @Override
    public PermissionsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing the
        // parent still applies the layout's params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.permission_item, parent, false);
        return new PermissionsAdapter.ViewHolder(v, this.onItemClickListener);
    }

    @Override
    public void onBindViewHolder(PermissionsAdapter.ViewHolder holder, int position) {
        holder.bind(this.getPermission(position));
    }

    /**
     * Delegates to the presenter, the same lookup that onBindViewHolder uses for each row.
     */
    public final GpsUserPermission getPermission(int position) {
        return presenter.getPermission(position);
    }

    public static final class ViewHolder extends BaseViewHolder {
        @BindView(R.id.entrance_permission_option_image)
        public ImageView mIcon;
        @BindView(R.id.entrance_permission_option_title)
        public TextView mTitle;
        @BindView(R.id.entrance_permission_option_description)
        public TextView mDescription;
        @BindView(R.id.entrance_permission_option_type)
        public TextView mType;

        public final void bind(GpsUserPermission permission) {
            final GpsPermissionDetails details = permission.details;

            final Context context = mIcon.getContext();
            if (context == null) {
                throw new NullPointerException();
            }
            // The person_placeholder drawable is passed to DrawableFactory together with the url.
            DrawableFactory.loadImage(details.imageUrl, mIcon, R.drawable.person_placeholder, context);

            mTitle.setText(details.name);

            final String description = String.format("Aluno: %s", permission.student.name);
            mDescription.setText(description);

            final String type;
            // Only the exact string PERMANENTE counts as permanent; any other value, including
            // null, is labelled temporary.
            if ("PERMANENTE".equals(permission.type)) {
                type = "Autorização permanente";
            } else {
                type = "Autorização temporária";
            }
            mType.setText(type);
        }

        public ViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
            // The fields are bound before the click listener is set; the holder itself handles
            // clicks on the whole row.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }
    }
}
