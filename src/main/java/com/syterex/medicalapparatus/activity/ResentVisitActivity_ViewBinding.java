/*
 * Fills a ResentVisitActivity's fields with its refresh layout, recycler view, empty view, title
 * bar and the tv_biaoji text view. unbind clears those fields. Every lookup is required, so a
 * layout missing any of these ids makes construction throw, with a message that names the field.
 * No listeners are attached, so unbind only has to drop the activity reference and null the
 * fields.
 */
package com.syterex.medicalapparatus.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.customview.EmptyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ResentVisitActivity_ViewBinding implements Unbinder {
  private ResentVisitActivity target;

  public ResentVisitActivity_ViewBinding(ResentVisitActivity target) {
    // Uses the window's decor view as the root, which needs the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  public ResentVisitActivity_ViewBinding(ResentVisitActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", EmptyRecyclerView.class);
    // Bound as a plain View with no type check, so any kind of view with this id works.
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    target.mTvbiaoji = Utils.findRequiredViewAsType(source, R.id.tv_biaoji, "field 'mTvbiaoji'", TextView.class);
  }

  @Override
  public void unbind() {
    ResentVisitActivity target = this.target;
    // The reference is cleared before the fields, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.titlebar = null;
    target.mTvbiaoji = null;
  }
}
