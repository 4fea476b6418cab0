/*
 * Fills the eight views of a home info row holder from its layout and clears them on unbind. Each
 * lookup throws if the id is missing or the view has the wrong type, so the source view must
 * contain all eight. Unbind may run only once.
 */
package com.syterex.medicalapparatus.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;

public class HomeInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HomeInfoAdapter.ViewHolder target;

    @UiThread
    public HomeInfoAdapter$ViewHolder_ViewBinding(HomeInfoAdapter.ViewHolder target, View source) {
        this.target = target;

        // The field names differ from the id names; mTvArea comes from the area id, but
        // HomeInfoAdapter fills it with the remark text.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.needsadapter_tv_name, "field 'mTvName'", TextView.class);
        target.mTvArea = Utils.findRequiredViewAsType(source, R.id.needsadapter_tv_area, "field 'mTvArea'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.needsadapter_tv_posttime, "field 'mTvTime'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.needsadapter_tv_content, "field 'mTvContent'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.needsadapter_iv, "field 'imageView'", ImageView.class);
        // The two image fields are separate: imageView takes a fixed icon resource, while image
        // takes the loaded picture.
        target.image = Utils.findRequiredViewAsType(source, R.id.home_img, "field 'image'", ImageView.class);
        target.iv_red_bg = Utils.findRequiredViewAsType(source, R.id.iv_red_bg, "field 'iv_red_bg'", ImageView.class);
        target.iv_icon_red = Utils.findRequiredViewAsType(source, R.id.iv_icon_red, "field 'iv_icon_red'", ImageView.class);
    }

    @Override
    public void unbind() {
        HomeInfoAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail at the null check instead of
        // nulling the fields twice.
        this.target = null;

        target.mTvName = null;
        target.mTvArea = null;
        target.mTvTime = null;
        target.mTvContent = null;
        target.imageView = null;
        target.image = null;
        target.iv_red_bg = null;
        target.iv_icon_red = null;
    }
}
