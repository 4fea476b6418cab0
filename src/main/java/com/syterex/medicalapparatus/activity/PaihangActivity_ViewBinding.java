/*
 * Links PaihangActivity's title bar, tab layout and view pager fields to views in its layout,
 * searching the decor view by default; unbind clears them again.
 */
package com.syterex.medicalapparatus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;

public class PaihangActivity_ViewBinding implements Unbinder {
  private PaihangActivity target;

  @UiThread
  public PaihangActivity_ViewBinding(PaihangActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaihangActivity_ViewBinding(PaihangActivity target, View source) {
    this.target = target;

    // Each view is required: a missing id or wrong view type throws, and the message names the
    // field.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaihangActivity target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
