/*
 * Lists stored user accounts, one row per user showing "name (login)", and makes the tapped
 * account the active user. It extends RealmRecyclerAdapter over an ordered Realm collection; each
 * override only casts the holder to AccountViewHolder and calls a typed method. Tapping a row
 * stores that user in LocalDataSource and starts SplashScreenActivity.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.accounts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.zalbenia.escolaemmovimento.muticom.R;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.LocalDataSource;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.splash.SplashScreenActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.utils.components.adapters.RealmRecyclerAdapter;

import butterknife.ButterKnife;

import io.realm.OrderedRealmCollection;

public class AccountsAdapter extends RealmRecyclerAdapter {
    public AccountsAdapter(OrderedRealmCollection<User> data) {
        super(data, true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createAccountViewHolder(viewGroup, viewType);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder, int position) {
        // Recycling and attaching only delegate to methods with empty bodies.
        recycleAccount((AccountViewHolder) holder, position);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder, int position) {
        attachAccount((AccountViewHolder) holder, position);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAccountViewHolder((AccountViewHolder) holder, position);
    }

    public void recycleAccount(AccountViewHolder holder, int position) {

    }

    public void attachAccount(AccountViewHolder holder, int position) {

    }

    public AccountViewHolder createAccountViewHolder(ViewGroup viewGroup, int viewType) {
        // The inflated account_item root must be a TextView, because binding casts itemView to
        // one.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.account_item, viewGroup, false);
        return new AccountViewHolder(view);
    }

    public void bindAccountViewHolder(AccountViewHolder holder, int position) {
        // Items come from the Realm collection by adapter position and are cast to User.
        User user = (User) getItem(position);
        ((TextView) holder.itemView).setText(user.getName() + " (" + user.getLogin() + ")");
    }

    /**
     * An inner class, so the click handler can call the adapter's getItem.
     */
    public class AccountViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public AccountViewHolder(View itemView) {
            super(itemView);
            // No views are bound by annotation here; the whole item view is the text.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, not bind time, so the tapped row maps to the
            // user currently at that position.
            LocalDataSource.getInstance(v.getContext()).setUser((User) getItem(getAdapterPosition()));
            SplashScreenActivity.start(v.getContext());
        }
    }
}
