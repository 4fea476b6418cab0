/*
 * Looks up the views of a RegisterSettingActivity layout, stores them in the activity's fields,
 * and routes clicks on three views to its onViewClicked method. unbind later undoes all of it.
 * Each lookup throws if the id is missing or the view has the wrong type, and the error message
 * names the field. Both constructors need the content view to be in place already. unbind may run
 * only once.
 */
package com.syterex.medicalapparatus.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.customview.ClearEditText;
import com.syterex.medicalapparatus.customview.MyGridView;

public class RegisterSettingActivity_ViewBinding implements Unbinder {
  private RegisterSettingActivity target;

  /**
   * Kept apart from the target's field so unbind can still detach the listener after the target's
   * fields have been nulled.
   */
  private View mRlAreaView;

  private View mRelayKeshiView;

  /**
   * The button has no field on the target, so this is the only reference unbind has for removing
   * its listener.
   */
  private View settingBtnView;

  public RegisterSettingActivity_ViewBinding(RegisterSettingActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run, or
    // every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterSettingActivity_ViewBinding(final RegisterSettingActivity target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    target.mGridViewChannel = Utils.findRequiredViewAsType(source, R.id.setting_channel_gridview, "field 'mGridViewChannel'", MyGridView.class);
    target.mGridViewType = Utils.findRequiredViewAsType(source, R.id.setting_type_gridview, "field 'mGridViewType'", MyGridView.class);
    // The view is fetched as a plain View first because it serves both a field and a click
    // binding. castView then checks the type, and the description names both bindings for error
    // messages.
    view = Utils.findRequiredView(source, R.id.mReLay_area_setting, "field 'mRlArea' and method 'onViewClicked'");
    target.mRlArea = Utils.castView(view, R.id.mReLay_area_setting, "field 'mRlArea'", RelativeLayout.class);
    mRlAreaView = view;
    // ButterKnife's debouncing listener ignores clicks until its re-enable post has run on the
    // main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three listeners call the same method, which has to tell the views apart by the
        // clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.setting_area_tv, "field 'mTvArea'", TextView.class);
    target.mEditCompany = Utils.findRequiredViewAsType(source, R.id.mEdit_company_setting, "field 'mEditCompany'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.mReLay_keshi_setting, "field 'mRelayKeshi' and method 'onViewClicked'");
    target.mRelayKeshi = Utils.castView(view, R.id.mReLay_keshi_setting, "field 'mRelayKeshi'", RelativeLayout.class);
    mRelayKeshiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvKeshi = Utils.findRequiredViewAsType(source, R.id.tv_keshi_setting, "field 'mTvKeshi'", TextView.class);
    // Only a method is bound here, so nothing is assigned to the target.
    view = Utils.findRequiredView(source, R.id.setting_btn, "method 'onViewClicked'");
    settingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterSettingActivity target = this.target;
    // A second unbind throws here instead of failing later on the nulled listener fields.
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

    // Each anonymous listener holds the final target, so clearing the listeners stops these views
    // from keeping the activity alive.
    mRlAreaView.setOnClickListener(null);
    mRlAreaView = null;
    mRelayKeshiView.setOnClickListener(null);
    mRelayKeshiView = null;
    settingBtnView.setOnClickListener(null);
    settingBtnView = null;
  }
}
