/*
 * Connects each view field of ProductLibraryActivity to its layout view and later clears it. The
 * constructor looks up every view by resource id under source and assigns it to the activity's
 * package-visible field. unbind then sets those fields to null and drops the target, so it can
 * succeed only once.
 */
package com.syterex.medicalapparatus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.customview.EmptyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class ProductLibraryActivity_ViewBinding implements Unbinder {
  private ProductLibraryActivity target;

  @UiThread
  public ProductLibraryActivity_ViewBinding(ProductLibraryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductLibraryActivity_ViewBinding(ProductLibraryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or has the wrong class; the quoted
    // field name is used in that error message.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EmptyRecyclerView.class);
    target.mLinearType1 = Utils.findRequiredViewAsType(source, R.id.product_LinearType, "field 'mLinearType1'", LinearLayout.class);
    target.mTvType1 = Utils.findRequiredViewAsType(source, R.id.product_TvType, "field 'mTvType1'", TextView.class);
    target.mLinearChannel1 = Utils.findRequiredViewAsType(source, R.id.product_LinearChannel, "field 'mLinearChannel1'", LinearLayout.class);
    target.mTvChannel1 = Utils.findRequiredViewAsType(source, R.id.product_TvChannel, "field 'mTvChannel1'", TextView.class);
    target.mLinearArea1 = Utils.findRequiredViewAsType(source, R.id.product_LinearArea, "field 'mLinearArea1'", LinearLayout.class);
    target.mTvArea1 = Utils.findRequiredViewAsType(source, R.id.product_TvArea, "field 'mTvArea1'", TextView.class);
    target.mLinearSort1 = Utils.findRequiredViewAsType(source, R.id.product_LinearSort, "field 'mLinearSort1'", LinearLayout.class);
    target.mTvSort1 = Utils.findRequiredViewAsType(source, R.id.product_TvSort, "field 'mTvSort1'", TextView.class);
    // emptyView is bound as a plain View, so any view type with that id is accepted.
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.bannerTop = Utils.findRequiredViewAsType(source, R.id.banner_top, "field 'bannerTop'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductLibraryActivity target = this.target;
    // A second unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null means the activity no longer holds references to these views
    // after unbinding.
    target.titlebar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.mLinearType1 = null;
    target.mTvType1 = null;
    target.mLinearChannel1 = null;
    target.mTvChannel1 = null;
    target.mLinearArea1 = null;
    target.mTvArea1 = null;
    target.mLinearSort1 = null;
    target.mTvSort1 = null;
    target.emptyView = null;
    target.bannerTop = null;
  }
}
