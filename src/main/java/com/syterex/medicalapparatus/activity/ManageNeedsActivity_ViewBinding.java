/*
 * Fills ManageNeedsActivity's four view fields (title bar, refresh layout, list and empty view)
 * from their layout ids through ButterKnife lookups, and unbind sets them back to null.
 */
package com.syterex.medicalapparatus.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.customview.EmptyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ManageNeedsActivity_ViewBinding implements Unbinder {
    private ManageNeedsActivity target;

    public ManageNeedsActivity_ViewBinding(ManageNeedsActivity target) {
        // With only the activity given, lookups start at the decor view, which covers the whole
        // window content.
        this(target, target.getWindow().getDecorView());
    }

    public ManageNeedsActivity_ViewBinding(ManageNeedsActivity target, View source) {
        this.target = target;

        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EmptyRecyclerView.class);
        // emptyView is looked up as a plain View, so any view class works for that id; the other
        // three must match their declared class or the lookup throws.
        target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    }

    @Override
    public void unbind() {
        ManageNeedsActivity target = this.target;
        // target is nulled on the first call, so calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebar = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.emptyView = null;
    }
}
