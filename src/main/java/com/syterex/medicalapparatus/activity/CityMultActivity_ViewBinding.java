/*
 * Binds the city screen's title bar, list, empty placeholder and refresh container from the layout
 * into the activity's fields, and clears them again in unbind. The one-argument constructor looks
 * them up in the window's decor view, so the content view must already be set. Each binding can be
 * unbound only once.
 */
package com.syterex.medicalapparatus.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.customview.EmptyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CityMultActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null so that a second call is caught by the check
   * there.
   */
  private CityMultActivity target;

  public CityMultActivity_ViewBinding(CityMultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CityMultActivity_ViewBinding(CityMultActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EmptyRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", com.scwang.smartrefresh.layout.SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CityMultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.refreshLayout = null;
  }
}
