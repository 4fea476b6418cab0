/*
 * Binds KeshiSelectActivity's title bar, refresh layout, recycler view and empty view from its
 * layout, through ButterKnife's Unbinder contract, and nulls them on unbind.
 */
package com.syterex.medicalapparatus.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.customview.EmptyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class KeshiSelectActivity_ViewBinding implements Unbinder {
    private KeshiSelectActivity target;

    public KeshiSelectActivity_ViewBinding(KeshiSelectActivity target) {
        // Without an explicit source view, lookups run in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public KeshiSelectActivity_ViewBinding(KeshiSelectActivity target, View source) {
        this.target = target;

        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EmptyRecyclerView.class);
        // emptyView is looked up as a plain View, so any view type with that id satisfies the
        // binding; the other three must match their declared classes or the lookup throws.
        target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    }

    @Override
    public void unbind() {
        KeshiSelectActivity target = this.target;
        // Calling unbind twice throws, because target is nulled after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebar = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.emptyView = null;
    }
}
