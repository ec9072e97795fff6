/*
 * Shows a user header above a list of client rows, built on SectionedRecyclerAdapter.
 * onCreateViewHolder inflates a header or a client layout by view type. onBindHeaderViewHolder
 * fills the name and a generic icon from the User, and onBindItemViewHolder fills one row per
 * element of the clients list. getSectionItemCount tells the base class how many rows exist, and
 * updateClients swaps the list and redraws. The User and the list are held by reference and read
 * on every bind.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.zalbenia.escolaemmovimento.muticom.R;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Client;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.utils.components.sectioned.SectionedRecyclerAdapter;
import br.com.zalbenia.escolaemmovimento.nomeescola.utils.drawables.DrawableFactory;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class UserProfileAdapter extends SectionedRecyclerAdapter<RecyclerView.ViewHolder> {

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.header_user_name)
        public TextView mUserName;

        @BindView(R.id.header_user_icon)
        public ImageView mUserIcon;

        @BindView(R.id.app_data_item_container)
        public View mAppDataContainer;

        @BindView(R.id.options_header_card_view)
        public View mOptionCardView;

        public HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // The shared header layout also holds an option card and an app data area; both are
            // hidden as soon as the holder is built, so only the name and icon show.
            this.mOptionCardView.setVisibility(View.GONE);
            this.mAppDataContainer.setVisibility(View.GONE);
        }
    }


    public class ClientsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.user_profile_child_item_title)
        public TextView mClientName;

        @BindView(R.id.user_profile_child_item_description)
        public TextView mClientTeam;

        @BindView(R.id.user_profile_child_item_icon)
        public ImageView mClientIcon;


        @BindView(R.id.user_profile_child_item_icon_text)
        public TextView mClientIconName;


        public ClientsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    private User user;
    private List<Client> clients;

    /**
     * The list is stored as given; the first-element removal in updateClients does not apply to
     * this initial list.
     */
    public UserProfileAdapter(User user, List<Client> clients) {
        super(false, true);

        this.user = user;

        this.clients = clients;

    }

    /**
     * position is an index within the client section and must be from 0 to size minus 1, otherwise
     * List.get throws.
     */
    private Client getClient(int position) {
        return clients.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // View type 1 is the header
        if (viewType != 1) {
            // Every view type other than 1 gets a client row, so only the header may use type 1.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_profile_child_item, parent, false);
            viewHolder = new ClientsViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.options_fragment_header, parent, false);
            viewHolder = new HeaderViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, Bundle bundle) {
        // The cast holds because onCreateViewHolder builds a ClientsViewHolder for every
        // non-header type. The bundle argument is not read.
        ClientsViewHolder childViewHolder = (ClientsViewHolder) holder;

        Client client = this.getClient(position);

        childViewHolder.mClientName.setText(client.getTitle_SelItem());
        childViewHolder.mClientTeam.setText(client.getDescription_SelItem());

        // The image URL, the title, and both the icon image and the icon text views go to
        // DrawableFactory, which decides how the row's icon is drawn.
        DrawableFactory.loadIcon(client.getImageUrl(),
                client.getTitle_SelItem(),
                childViewHolder.mClientIcon,
                childViewHolder.mClientIconName,
                childViewHolder.mClientIcon.getContext());
    }

    public void updateClients(List<Client> clients) {

        // The first client of the list is not shown
        if (clients != null && clients.size() > 0) {
            // remove(0) changes the caller's own list. For example, a list of 3 clients becomes 2,
            // and getSectionItemCount then reports 2. A null list is stored as is.
            clients.remove(0);
        }
        this.clients = clients;

        notifyDataSetChanged();
    }

    @Override
    public int getSectionItemCount() {
        int count = 0;

        // A null list yields zero rows instead of a NullPointerException.
        if (this.clients != null) {
            count = this.clients.size();
        }

        return count;

    }

    /**
     * Nothing is bound into footers.
     */
    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;

        Context context = headerViewHolder.mUserIcon.getContext();

        // With no user, or an empty name, the text view keeps whatever it already shows.
        if (this.user != null && !TextUtils.isEmpty(this.user.getName())) {
            headerViewHolder.mUserName.setText(this.user.getName());
        }

        // The icon is always the generic drawable, decoded again on every header bind; no user
        // data is used for it.
        Bitmap image = DrawableFactory.decodeBitmap(context.getResources(), R.drawable.icone_generico);
        headerViewHolder.mUserIcon.setImageBitmap(image);
        headerViewHolder.mUserIcon.setVisibility(View.VISIBLE);
    }
}
