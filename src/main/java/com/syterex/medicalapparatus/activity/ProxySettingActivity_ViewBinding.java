/*
 * Looks up the attention-settings screen's title bar, both grids, the area and department rows and
 * labels, the company field and the submit button by resource ID, and stores them in the
 * activity's fields; unbind clears them. Every lookup is required, so a layout lacking any of
 * these IDs fails during construction rather than later with a null field.
 */
package com.syterex.medicalapparatus.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.customview.ClearEditText;
import com.syterex.medicalapparatus.customview.MyGridView;

public class ProxySettingActivity_ViewBinding implements Unbinder {
  private ProxySettingActivity target;

  public ProxySettingActivity_ViewBinding(ProxySettingActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be inflated into
    // the window.
    this(target, target.getWindow().getDecorView());
  }

  public ProxySettingActivity_ViewBinding(ProxySettingActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    target.mGridViewChannel = Utils.findRequiredViewAsType(source, R.id.setting_channel_gridview, "field 'mGridViewChannel'", MyGridView.class);
    target.mGridViewType = Utils.findRequiredViewAsType(source, R.id.setting_type_gridview, "field 'mGridViewType'", MyGridView.class);
    target.mRlArea = Utils.findRequiredViewAsType(source, R.id.mReLay_area_setting, "field 'mRlArea'", RelativeLayout.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.setting_area_tv, "field 'mTvArea'", TextView.class);
    target.mEditCompany = Utils.findRequiredViewAsType(source, R.id.mEdit_company_setting, "field 'mEditCompany'", ClearEditText.class);
    // The row and button IDs bound here are the same IDs the activity's onClick switches on to
    // route taps.
    target.mRelayKeshi = Utils.findRequiredViewAsType(source, R.id.mReLay_keshi_setting, "field 'mRelayKeshi'", RelativeLayout.class);
    target.mTvKeshi = Utils.findRequiredViewAsType(source, R.id.tv_keshi_setting, "field 'mTvKeshi'", TextView.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.setting_btn, "field 'mBtnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    ProxySettingActivity target = this.target;
    // Nulling target before the fields means a repeated unbind throws rather than silently
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.mGridViewChannel = null;
    target.mGridViewType = null;
    target.mRlArea = null;
    target.mTvArea = null;
    target.mEditCompany = null;
    target.mRelayKeshi = null;
    target.mTvKeshi = null;
    target.mBtnSubmit = null;
  }
}
