/*
 * Connects NewsZhanhuiActivity's annotated view fields to views in its layout and later
 * disconnects them. The one-argument constructor searches the activity's decor view. The
 * two-argument constructor looks up each id in the given root and assigns it to the matching
 * field, and unbind sets those fields back to null.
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

public class NewsZhanhuiActivity_ViewBinding implements Unbinder {
  private NewsZhanhuiActivity target;

  @UiThread
  public NewsZhanhuiActivity_ViewBinding(NewsZhanhuiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsZhanhuiActivity_ViewBinding(NewsZhanhuiActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type raises an exception whose
    // message names the field string passed here.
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
    NewsZhanhuiActivity target = this.target;
    // unbind can run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity's null checks, such as those in showNewsView, detect
    // that the views are gone.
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
