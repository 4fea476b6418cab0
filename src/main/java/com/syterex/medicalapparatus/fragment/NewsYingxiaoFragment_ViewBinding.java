/*
 * Fills the fragment's view fields from the inflated layout, and clears them again in unbind so
 * the fragment no longer holds those views.
 */
package com.syterex.medicalapparatus.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.customview.EmptyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsYingxiaoFragment_ViewBinding implements Unbinder {
  private NewsYingxiaoFragment target;

  public NewsYingxiaoFragment_ViewBinding(NewsYingxiaoFragment target, View source) {
    // Kept so that unbind reaches the same fragment; setting it to null marks the binding as
    // released.
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here, and the message
    // names the field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EmptyRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.mLinearSearch = Utils.findRequiredViewAsType(source, R.id.LinearSearch, "field 'mLinearSearch'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewsYingxiaoFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.mLinearSearch = null;
  }
}
