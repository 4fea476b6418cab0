/*
 * Connects the phrase list screen's title bar, refresh container, list, empty placeholder and add
 * button to the activity's fields, and clears them in unbind. The one-argument constructor
 * searches the window's decor view. findRequiredView fails, naming the quoted field, when an id is
 * missing from the layout.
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

public class CommonWordListActivity_ViewBinding implements Unbinder {
  private CommonWordListActivity target;

  public CommonWordListActivity_ViewBinding(CommonWordListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommonWordListActivity_ViewBinding(CommonWordListActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", com.scwang.smartrefresh.layout.SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EmptyRecyclerView.class);
    // The empty placeholder is fetched as a plain View, with no type cast.
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.mTvAdd, "field 'mTvAdd'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonWordListActivity target = this.target;
    // A second unbind throws; target is cleared before the fields so the next call is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.mTvAdd = null;
  }
}
