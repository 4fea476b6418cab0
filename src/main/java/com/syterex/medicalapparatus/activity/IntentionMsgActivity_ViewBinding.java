/*
 * Binds IntentionMsgActivity's title bar, tab layout and view pager fields to their views by id.
 * Each lookup is typed and required, so a missing view fails at bind time naming the field. unbind
 * sets the three fields back to null and drops the target.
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

public class IntentionMsgActivity_ViewBinding implements Unbinder {
  private IntentionMsgActivity target;

  @UiThread
  public IntentionMsgActivity_ViewBinding(IntentionMsgActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntentionMsgActivity_ViewBinding(IntentionMsgActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntentionMsgActivity target = this.target;
    // A repeat call finds target null and throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a second unbind hit the check above.
    this.target = null;

    target.titlebar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
