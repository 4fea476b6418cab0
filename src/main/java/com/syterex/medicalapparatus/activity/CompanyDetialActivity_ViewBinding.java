/*
 * Connects a CompanyDetialActivity to the views in its layout. The constructor looks up each view
 * by id, casts it and stores it in a field of the activity, and unbind sets those fields back to
 * null. Butter Knife's Utils.findRequiredViewAsType throws when an id is missing or the view has
 * another type, so every id listed here must exist in the layout the activity shows.
 */
package com.syterex.medicalapparatus.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;

/**
 * 公司详情
 */

public class CompanyDetialActivity_ViewBinding implements Unbinder {
  private CompanyDetialActivity target;

  public CompanyDetialActivity_ViewBinding(CompanyDetialActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public CompanyDetialActivity_ViewBinding(CompanyDetialActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.ImgCollect = Utils.findRequiredViewAsType(source, R.id.collect_img, "field 'ImgCollect'", ImageView.class);
    target.mTvDaili = Utils.findRequiredViewAsType(source, R.id.send_daili_tv, "field 'mTvDaili'", TextView.class);
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rlPhone, "field 'rlPhone'", RelativeLayout.class);
    target.mTvSendMsg = Utils.findRequiredViewAsType(source, R.id.send_msg_btn, "field 'mTvSendMsg'", TextView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'mLinearLayout'", LinearLayout.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    CompanyDetialActivity target = this.target;
    // The first unbind nulls target, so a second call fails here rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference means the activity must not touch these fields after unbind.
    target.titlebar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.ImgCollect = null;
    target.mTvDaili = null;
    target.rlPhone = null;
    target.mTvSendMsg = null;
    target.mLinearLayout = null;
    target.mTvRight = null;
  }
}
