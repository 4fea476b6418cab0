/*
 * Looks up each bound view of ChooseProductTypeActivity by id and stores it in the activity's
 * matching field. The one-argument constructor uses the window's decor view as the root. The
 * two-argument constructor accepts any root view. unbind sets every one of those fields to null
 * and can be called only once.
 */
package com.syterex.medicalapparatus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;

public class ChooseProductTypeActivity_ViewBinding implements Unbinder {
  private ChooseProductTypeActivity target;

  @UiThread
  public ChooseProductTypeActivity_ViewBinding(ChooseProductTypeActivity target) {
    // Requires the activity's content to be set already, because the views are found under the
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseProductTypeActivity_ViewBinding(ChooseProductTypeActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view is of
    // a different type.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    target.mTvChannel = Utils.findRequiredViewAsType(source, R.id.mTvChannel, "field 'mTvChannel'", TextView.class);
    target.mTvCommon = Utils.findRequiredViewAsType(source, R.id.mTvCommon, "field 'mTvCommon'", TextView.class);
    target.mTvUse = Utils.findRequiredViewAsType(source, R.id.mTvUse, "field 'mTvUse'", TextView.class);
    target.mTvKeshi = Utils.findRequiredViewAsType(source, R.id.mTvKeshi, "field 'mTvKeshi'", TextView.class);
    target.mTvMulu = Utils.findRequiredViewAsType(source, R.id.mTvMulu, "field 'mTvMulu'", TextView.class);
    target.mTvJinkou = Utils.findRequiredViewAsType(source, R.id.mTvJinkou, "field 'mTvJinkou'", TextView.class);
    target.mTvBaocun = Utils.findRequiredViewAsType(source, R.id.mTvBaocun, "field 'mTvBaocun'", TextView.class);
    target.mTvNext = Utils.findRequiredViewAsType(source, R.id.mTvNext, "field 'mTvNext'", TextView.class);
    target.mView = Utils.findRequiredView(source, R.id.mView, "field 'mView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseProductTypeActivity target = this.target;
    // A second unbind throws, because the target reference was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.mTvChannel = null;
    target.mTvCommon = null;
    target.mTvUse = null;
    target.mTvKeshi = null;
    target.mTvMulu = null;
    target.mTvJinkou = null;
    target.mTvBaocun = null;
    target.mTvNext = null;
    target.mView = null;
  }
}
