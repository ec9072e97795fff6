/*
 * Links the four widget fields of PermissionsAdapter.ViewHolder to views found by id in the row,
 * and clears them again. The constructor fills the holder's fields. unbind sets them and the
 * stored target to null, so a second unbind call throws IllegalStateException.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.zalbenia.escolaemmovimento.muticom.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class PermissionsAdapter$ViewHolder_ViewBinding implements Unbinder {
   private PermissionsAdapter.ViewHolder target;

   public PermissionsAdapter$ViewHolder_ViewBinding(PermissionsAdapter.ViewHolder target, View source) {
      this.target = target;
      // findRequiredViewAsType fails if the id is missing or the view has another type, and puts
      // the quoted field name in the error message.
      target.mIcon = Utils.findRequiredViewAsType(source, R.id.entrance_permission_option_image, 
         "field 'mIcon'", ImageView.class);
      target.mTitle = Utils.findRequiredViewAsType(source, R.id.entrance_permission_option_title, 
         "field 'mTitle'", TextView.class);
      target.mDescription = Utils.findRequiredViewAsType(source, R.id.entrance_permission_option_description, 
         "field 'mDescription'", TextView.class);
      target.mType = Utils.findRequiredViewAsType(source, R.id.entrance_permission_option_type, 
         "field 'mType'", TextView.class);
   }

   @Override
   public void unbind() {
      PermissionsAdapter.ViewHolder target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Clearing target first is what makes a repeated unbind throw.
         this.target = null;
         target.mIcon = null;
         target.mTitle = null;
         target.mDescription = null;
         target.mType = null;
      }
   }
}
