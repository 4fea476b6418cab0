/*
 * Connects MultiProvinceActivity's title bar, list, empty view and refresh layout fields to views
 * found by id, and nulls them on unbind. Every lookup is required, so a missing id or a view of
 * the wrong type fails at construction.
 */
package com.syterex.medicalapparatus.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.customview.EmptyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MultiProvinceActivity_ViewBinding implements Unbinder {
  private MultiProvinceActivity target;

  public MultiProvinceActivity_ViewBinding(MultiProvinceActivity target) {
    // Searches the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MultiProvinceActivity_ViewBinding(MultiProvinceActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EmptyRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MultiProvinceActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.refreshLayout = null;
  }
}
