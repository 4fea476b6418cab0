/*
 * Binds the title bar and four text views of UpdateProductActivity by id into the activity's
 * fields, and clears them again on unbind.
 */
package com.syterex.medicalapparatus.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;

public class UpdateProductActivity_ViewBinding implements Unbinder {
  private UpdateProductActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs.
   */
  public UpdateProductActivity_ViewBinding(UpdateProductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdateProductActivity_ViewBinding(UpdateProductActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another class, and the
    // quoted field name goes into that error.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    target.mTvBaseInfo = Utils.findRequiredViewAsType(source, R.id.mTvBaseInfo, "field 'mTvBaseInfo'", TextView.class);
    target.mTvTypeInfo = Utils.findRequiredViewAsType(source, R.id.mTvTypeInfo, "field 'mTvTypeInfo'", TextView.class);
    target.mTvDetialInfo = Utils.findRequiredViewAsType(source, R.id.mTvDetialInfo, "field 'mTvDetialInfo'", TextView.class);
    target.mTvImgInfo = Utils.findRequiredViewAsType(source, R.id.mTvImgInfo, "field 'mTvImgInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdateProductActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.mTvBaseInfo = null;
    target.mTvTypeInfo = null;
    target.mTvDetialInfo = null;
    target.mTvImgInfo = null;
  }
}
