/*
 * Binds AddFriendActivity's five view fields to views in its layout through ButterKnife, and
 * clears them again in unbind. The one-argument constructor searches from the window's decor view.
 * findRequiredViewAsType throws when an id is missing or the view has the wrong type.
 */
package com.syterex.medicalapparatus.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;

public class AddFriendActivity_ViewBinding implements Unbinder {
  private AddFriendActivity target;

  public AddFriendActivity_ViewBinding(AddFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddFriendActivity_ViewBinding(AddFriendActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_note, "field 'editText'", EditText.class);
    target.searchedUserLayout = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'searchedUserLayout'", RelativeLayout.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameText'", TextView.class);
    target.ivhead = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'ivhead'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddFriendActivity target = this.target;
    // A second unbind throws, because the first call clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.editText = null;
    target.searchedUserLayout = null;
    target.nameText = null;
    target.ivhead = null;
  }
}
