/*
 * Connects each annotated view field of AddProductImgActivity to its view in the layout, and later
 * clears those references. The one-argument constructor searches the activity window's decor view,
 * while the two-argument one searches a given root view; each lookup raises an error naming the
 * field when its view is absent. unbind nulls the same fields and drops the target, so it can
 * succeed only once per binding.
 */
package com.syterex.medicalapparatus.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;
import com.youth.banner.Banner;

public class AddProductImgActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is set to null by unbind, which is how a second unbind is detected.
   */
  private AddProductImgActivity target;

  public AddProductImgActivity_ViewBinding(AddProductImgActivity target) {
    // Uses the decor view as the search root, so the layout must already be set on the window or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public AddProductImgActivity_ViewBinding(AddProductImgActivity target, View source) {
    this.target = target;

    // Each id is looked up under source and cast to the field's type; the quoted text names the
    // field in the error raised when the view is missing.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    target.mTvPublish = Utils.findRequiredViewAsType(source, R.id.mTvPublish, "field 'mTvPublish'", TextView.class);
    target.mTvZhengceNum = Utils.findRequiredViewAsType(source, R.id.mTvZhengceNum, "field 'mTvZhengceNum'", TextView.class);
    target.mEditZhengce = Utils.findRequiredViewAsType(source, R.id.mEditZhengce, "field 'mEditZhengce'", EditText.class);
    target.mTvProxyNum = Utils.findRequiredViewAsType(source, R.id.mTvProxyNum, "field 'mTvProxyNum'", TextView.class);
    target.mEditProxy = Utils.findRequiredViewAsType(source, R.id.mEditProxy, "field 'mEditProxy'", EditText.class);
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.mEditName, "field 'mEditName'", EditText.class);
    target.mEditCompanyName = Utils.findRequiredViewAsType(source, R.id.mEditCompanyName, "field 'mEditCompanyName'", EditText.class);
    target.mEditCompanyAddress = Utils.findRequiredViewAsType(source, R.id.mEditCompanyAddress, "field 'mEditCompanyAddress'", EditText.class);
    target.mEditMobile = Utils.findRequiredViewAsType(source, R.id.mEditMobile, "field 'mEditMobile'", EditText.class);
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.mEditPhone, "field 'mEditPhone'", EditText.class);
    target.mEditQQ = Utils.findRequiredViewAsType(source, R.id.mEditQQ, "field 'mEditQQ'", EditText.class);
    target.mEditEmail = Utils.findRequiredViewAsType(source, R.id.mEditEmail, "field 'mEditEmail'", EditText.class);
    target.mTvNext = Utils.findRequiredViewAsType(source, R.id.mTvNext, "field 'mTvNext'", TextView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
    target.mCBzhengce1 = Utils.findRequiredViewAsType(source, R.id.mCBzhengce1, "field 'mCBzhengce1'", CheckBox.class);
    target.mCBzhengce2 = Utils.findRequiredViewAsType(source, R.id.mCBzhengce2, "field 'mCBzhengce2'", CheckBox.class);
    target.mCBzhengce3 = Utils.findRequiredViewAsType(source, R.id.mCBzhengce3, "field 'mCBzhengce3'", CheckBox.class);
    target.mCBzhengce5 = Utils.findRequiredViewAsType(source, R.id.mCBzhengce5, "field 'mCBzhengce5'", CheckBox.class);
    target.mCBzhengce6 = Utils.findRequiredViewAsType(source, R.id.mCBzhengce6, "field 'mCBzhengce6'", CheckBox.class);
    target.mCByaoqiu1 = Utils.findRequiredViewAsType(source, R.id.mCByaoqiu1, "field 'mCByaoqiu1'", CheckBox.class);
    target.mCByaoqiu2 = Utils.findRequiredViewAsType(source, R.id.mCByaoqiu2, "field 'mCByaoqiu2'", CheckBox.class);
    target.mCByaoqiu3 = Utils.findRequiredViewAsType(source, R.id.mCByaoqiu3, "field 'mCByaoqiu3'", CheckBox.class);
    target.mCByaoqiu4 = Utils.findRequiredViewAsType(source, R.id.mCByaoqiu4, "field 'mCByaoqiu4'", CheckBox.class);
  }

  @Override
  public void unbind() {
    AddProductImgActivity target = this.target;
    // A second call throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops this object's hold on the views, even while the activity
    // object itself stays referenced.
    target.titlebar = null;
    target.mTvPublish = null;
    target.mTvZhengceNum = null;
    target.mEditZhengce = null;
    target.mTvProxyNum = null;
    target.mEditProxy = null;
    target.mEditName = null;
    target.mEditCompanyName = null;
    target.mEditCompanyAddress = null;
    target.mEditMobile = null;
    target.mEditPhone = null;
    target.mEditQQ = null;
    target.mEditEmail = null;
    target.mTvNext = null;
    target.mBanner = null;
    target.mCBzhengce1 = null;
    target.mCBzhengce2 = null;
    target.mCBzhengce3 = null;
    target.mCBzhengce5 = null;
    target.mCBzhengce6 = null;
    target.mCByaoqiu1 = null;
    target.mCByaoqiu2 = null;
    target.mCByaoqiu3 = null;
    target.mCByaoqiu4 = null;
  }
}
