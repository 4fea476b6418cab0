/*
 * Looks up the product fragment's refresh layout, recycler view and empty view in the source view
 * and stores them in the fragment's fields; unbind() sets those fields back to null. One binding
 * serves one view, and unbind() may run only once.
 */
package com.syterex.medicalapparatus.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.customview.EmptyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CompanyProductFragment_ViewBinding implements Unbinder {
  private CompanyProductFragment target;

  @UiThread
  public CompanyProductFragment_ViewBinding(CompanyProductFragment target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field when source has no view with
    // that id.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EmptyRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    CompanyProductFragment target = this.target;
    // A second unbind() lands here and throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
