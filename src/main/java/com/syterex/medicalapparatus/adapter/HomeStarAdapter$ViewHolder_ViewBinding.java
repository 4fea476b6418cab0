/*
 * Connects a featured-company holder to its image, its name text and its content layout, and sets
 * them to null on unbind. Each lookup throws if the layout lacks the id or the view has another
 * type, and unbind throws on a second call.
 */
package com.syterex.medicalapparatus.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;

public class HomeStarAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HomeStarAdapter.ViewHolder target;

    @UiThread
    public HomeStarAdapter$ViewHolder_ViewBinding(HomeStarAdapter.ViewHolder target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.starImg, "field 'imageView'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'mTvName'", TextView.class);
        // The content id must resolve to a LinearLayout; a view of any other type makes binding
        // throw.
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'linearLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HomeStarAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first turns any repeat unbind into an IllegalStateException.
        this.target = null;

        target.imageView = null;
        target.mTvName = null;
        target.linearLayout = null;
    }
}
