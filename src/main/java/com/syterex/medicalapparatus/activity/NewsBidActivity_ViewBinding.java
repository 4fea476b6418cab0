/*
 * Connects the activity's annotated view fields to views found by id, using ButterKnife helpers,
 * and clears them again on unbind. The one-argument constructor searches the activity's whole
 * window; the two-argument constructor searches a given root view. A second unbind call throws.
 */
package com.syterex.medicalapparatus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.customview.EmptyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsBidActivity_ViewBinding implements Unbinder {
  private NewsBidActivity target;

  @UiThread
  public NewsBidActivity_ViewBinding(NewsBidActivity target) {
    // Uses the window's decor view as the root, so every id in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsBidActivity_ViewBinding(NewsBidActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field if the id is missing or the view
    // has another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EmptyRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mTvMore'", TextView.class);
    target.mTvJinqi = Utils.findRequiredViewAsType(source, R.id.tv_jinqi, "field 'mTvJinqi'", TextView.class);
    target.mTvBeijing = Utils.findRequiredViewAsType(source, R.id.tv_beijing, "field 'mTvBeijing'", TextView.class);
    target.mTvShanghai = Utils.findRequiredViewAsType(source, R.id.tv_shanghai, "field 'mTvShanghai'", TextView.class);
    target.mTvGuangzhou = Utils.findRequiredViewAsType(source, R.id.tv_guangzhou, "field 'mTvGuangzhou'", TextView.class);
    target.mTvJiangsu = Utils.findRequiredViewAsType(source, R.id.tv_jiangsu, "field 'mTvJiangsu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsBidActivity target = this.target;
    // The target is nulled below, so this check rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be released after unbinding.
    target.refreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.titlebar = null;
    target.mTvMore = null;
    target.mTvJinqi = null;
    target.mTvBeijing = null;
    target.mTvShanghai = null;
    target.mTvGuangzhou = null;
    target.mTvJiangsu = null;
  }
}
