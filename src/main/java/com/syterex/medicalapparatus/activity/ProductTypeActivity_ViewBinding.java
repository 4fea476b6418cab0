/*
 * Binds the five views of ProductTypeActivity by ID into its package-visible fields and clears
 * them again in unbind, following ButterKnife's Unbinder contract.
 */
package com.syterex.medicalapparatus.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProductTypeActivity_ViewBinding implements Unbinder {
  private ProductTypeActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set.
   */
  public ProductTypeActivity_ViewBinding(ProductTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductTypeActivity_ViewBinding(ProductTypeActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the ID is absent or the view has another type; the error
    // message names the field.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.mTvRight, "field 'mTvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductTypeActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.recyclerView1 = null;
    target.recyclerView2 = null;
    target.refreshLayout = null;
    target.mTvRight = null;
  }
}
