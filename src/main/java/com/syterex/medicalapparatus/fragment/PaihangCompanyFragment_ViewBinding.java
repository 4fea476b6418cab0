/*
 * Fills the fragment's three view fields from the inflated layout, and clears them again in
 * unbind.
 */
package com.syterex.medicalapparatus.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.customview.EmptyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PaihangCompanyFragment_ViewBinding implements Unbinder {
  private PaihangCompanyFragment target;

  public PaihangCompanyFragment_ViewBinding(PaihangCompanyFragment target, View source) {
    // Kept so that unbind reaches the same fragment; setting it to null marks the binding as
    // released.
    this.target = target;

    // Each lookup is required, so a missing id or a wrong view type fails here with the field name
    // in the message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EmptyRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    PaihangCompanyFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
