/*
 * Binds the province selection screen's title bar, refreshable list, refresh container and
 * empty-state view onto the activity's fields by resource ID, and clears them again on unbind.
 * Binding happens once in the constructor, and unbind may be called only once.
 */
package com.syterex.medicalapparatus.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.customview.EmptyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProvinceSeleteActivity_ViewBinding implements Unbinder {
  private ProvinceSeleteActivity target;

  public ProvinceSeleteActivity_ViewBinding(ProvinceSeleteActivity target) {
    // Searches the whole window's view tree, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ProvinceSeleteActivity_ViewBinding(ProvinceSeleteActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EmptyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    ProvinceSeleteActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.emptyView = null;
  }
}
