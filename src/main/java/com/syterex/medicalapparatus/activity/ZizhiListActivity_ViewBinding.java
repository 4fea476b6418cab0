/*
 * Connects ZizhiListActivity's title bar, refresh layout, list, empty-state view and add button to
 * their layout views. Lookups search the decor view by default, or a given root, and fail at once
 * on a missing id or a wrong type. unbind nulls the same five fields and throws if it is called a
 * second time.
 */
package com.syterex.medicalapparatus.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.customview.EmptyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ZizhiListActivity_ViewBinding implements Unbinder {
  private ZizhiListActivity target;

  public ZizhiListActivity_ViewBinding(ZizhiListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZizhiListActivity_ViewBinding(ZizhiListActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EmptyRecyclerView.class);
    // Unlike the other fields, emptyView is kept as a plain View, so any view type under this id
    // is accepted.
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.mBtnAdd = Utils.findRequiredViewAsType(source, R.id.add_btn, "field 'mBtnAdd'", Button.class);
  }

  @Override
  public void unbind() {
    ZizhiListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.mBtnAdd = null;
  }
}
