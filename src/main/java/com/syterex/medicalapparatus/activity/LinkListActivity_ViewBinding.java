/*
 * Connects LinkListActivity's titlebar, recyclerView, refreshLayout and emptyView fields to views
 * in its layout, and clears them again. The one-argument constructor searches the activity's
 * window decor view; the two-argument one searches any given root. unbind nulls the fields, and a
 * second call throws because target was already cleared.
 */
package com.syterex.medicalapparatus.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.customview.EmptyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LinkListActivity_ViewBinding implements Unbinder {
  private LinkListActivity target;

  public LinkListActivity_ViewBinding(LinkListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LinkListActivity_ViewBinding(LinkListActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EmptyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // emptyView is looked up as a plain View, with no type check, unlike the other three fields.
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    LinkListActivity target = this.target;
    // target doubles as the bound flag, so unbinding twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.emptyView = null;
  }
}
