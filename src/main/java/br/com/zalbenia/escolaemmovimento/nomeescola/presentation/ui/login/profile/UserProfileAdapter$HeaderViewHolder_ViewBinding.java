/*
 * Connects the profile header holder to its views. The constructor stores the name text, the user
 * icon, the option card and the app data container in the holder's fields, and unbind() nulls
 * them, failing if it is called twice.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.zalbenia.escolaemmovimento.muticom.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UserProfileAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private UserProfileAdapter.HeaderViewHolder target;

  public UserProfileAdapter$HeaderViewHolder_ViewBinding(UserProfileAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    target.mUserName = Utils.findRequiredViewAsType(source, R.id.header_user_name, "field 'mUserName'", TextView.class);
    target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.header_user_icon, "field 'mUserIcon'", ImageView.class);
    // These two are fetched as plain View with no class check, since the holder only changes their
    // visibility.
    target.mOptionCardView = Utils.findRequiredView(source, R.id.options_header_card_view, "field 'mOptionCardView'");
    target.mAppDataContainer = Utils.findRequiredView(source, R.id.app_data_item_container, "field 'mAppDataContainer'");
  }

  @Override
  public void unbind() {
    UserProfileAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserName = null;
    target.mUserIcon = null;
    target.mOptionCardView = null;
    target.mAppDataContainer = null;
  }
}
