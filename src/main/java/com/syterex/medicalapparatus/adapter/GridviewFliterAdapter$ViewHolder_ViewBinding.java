/*
 * Wires the filter grid holder's single text view to its layout and clears it again. Unbind can
 * run only once; a second call throws IllegalStateException.
 */
package com.syterex.medicalapparatus.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;

public class GridviewFliterAdapter$ViewHolder_ViewBinding implements Unbinder {

    private GridviewFliterAdapter.ViewHolder target;

    @UiThread
    public GridviewFliterAdapter$ViewHolder_ViewBinding(GridviewFliterAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the layout lacks this id or if the view found is not a
        // TextView.
        target.mItemFliterTv = Utils.findRequiredViewAsType(source, R.id.item_fliter_tv, "field 'mItemFliterTv'", TextView.class);
    }

    @Override
    public void unbind() {
        GridviewFliterAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind call fail at the null check.
        this.target = null;

        target.mItemFliterTv = null;
    }
}
