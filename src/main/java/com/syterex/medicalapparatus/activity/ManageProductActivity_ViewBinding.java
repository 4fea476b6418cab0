/*
 * Wires ManageProductActivity's title bar, refresh button, count label, tab layout and view pager
 * to their layout ids through ButterKnife, and unbind sets all five fields back to null.
 */
package com.syterex.medicalapparatus.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;

public class ManageProductActivity_ViewBinding implements Unbinder {
    private ManageProductActivity target;

    public ManageProductActivity_ViewBinding(ManageProductActivity target) {
        // The single-argument form searches the window's decor view for every id.
        this(target, target.getWindow().getDecorView());
    }

    public ManageProductActivity_ViewBinding(ManageProductActivity target, View source) {
        this.target = target;

        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
        // manageproduct_btn is the same id that the activity's onClick matches for a refresh
        // press; a missing id or a view of another class throws here.
        target.mBtnRefresh = Utils.findRequiredViewAsType(source, R.id.manageproduct_btn, "field 'mBtnRefresh'", Button.class);
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.manageproduct_tvNum, "field 'mTvNum'", TextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ManageProductActivity target = this.target;
        // Nulling target first makes a second unbind throw rather than repeat.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebar = null;
        target.mBtnRefresh = null;
        target.mTvNum = null;
        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
