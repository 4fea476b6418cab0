/*
 * Binds the activity's title bar, add-photo image, keep button and grid to its fields, and later
 * clears them: a constructor looks up each required view by id under a root view, and unbind
 * releases them.
 */
package com.syterex.medicalapparatus.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;

public class AddProductImgDetialActivity_ViewBinding implements Unbinder {
  private AddProductImgDetialActivity target;

  public AddProductImgDetialActivity_ViewBinding(AddProductImgDetialActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set or the
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public AddProductImgDetialActivity_ViewBinding(AddProductImgDetialActivity target, View source) {
    this.target = target;

    // Butter Knife's required lookup throws if the id is missing or the view has another type.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    target.mAddImageView = Utils.findRequiredViewAsType(source, R.id.add_photo, "field 'mAddImageView'", ImageView.class);
    target.btnKeep = Utils.findRequiredViewAsType(source, R.id.keep_btn, "field 'btnKeep'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.myGridView, "field 'mGridView'", GridView.class);
  }

  @Override
  public void unbind() {
    AddProductImgDetialActivity target = this.target;
    // A second unbind throws, so call it once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.mAddImageView = null;
    target.btnKeep = null;
    target.mGridView = null;
  }
}
