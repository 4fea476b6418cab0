/*
 * Assigns UserkehuActivity's title bar, refresh layout, list and empty view from views found by
 * id, and sets them back to null in unbind. emptyView is looked up as a plain View with no type
 * check, unlike the other three.
 */
package com.syterex.medicalapparatus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.customview.EmptyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserkehuActivity_ViewBinding implements Unbinder {
  private UserkehuActivity target;

  @UiThread
  public UserkehuActivity_ViewBinding(UserkehuActivity target) {
    // The decor view is the lookup root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserkehuActivity_ViewBinding(UserkehuActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EmptyRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserkehuActivity target = this.target;
    // Blocks a second unbind, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
