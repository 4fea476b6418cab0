/*
 * Connects each view field of MyInfoActivity to its layout view by resource id, and clears them
 * again on unbind. One constructor resolves the views from a given root, and the other uses the
 * activity window's decor view as that root.
 */
package com.syterex.medicalapparatus.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;

/**
 * Holds the activity until unbind, so unbind can only clear it once.
 */
public class MyInfoActivity_ViewBinding implements Unbinder {
  private MyInfoActivity target;

  public MyInfoActivity_ViewBinding(MyInfoActivity target) {
    // The decor view is the window's top-level view, so any id in the activity layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  public MyInfoActivity_ViewBinding(MyInfoActivity target, View source) {
    this.target = target;

    // Each lookup is required and typed; a missing view or one of the wrong class makes binding
    // fail, with the field name in the message.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    target.mAddressTextView = Utils.findRequiredViewAsType(source, R.id.myinfo_address_et, "field 'mAddressTextView'", EditText.class);
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.myinfo_name_edit, "field 'mEditName'", EditText.class);
    target.mEditCompany = Utils.findRequiredViewAsType(source, R.id.myinfo_company_edit, "field 'mEditCompany'", EditText.class);
    target.mEditDetialAddress = Utils.findRequiredViewAsType(source, R.id.myinfo_address_edit, "field 'mEditDetialAddress'", EditText.class);
    target.mEditMobile = Utils.findRequiredViewAsType(source, R.id.myinfo_mobile_edit, "field 'mEditMobile'", EditText.class);
    target.mEditTel = Utils.findRequiredViewAsType(source, R.id.myinfo_tel_edit, "field 'mEditTel'", EditText.class);
    target.mEditQQ = Utils.findRequiredViewAsType(source, R.id.myinfo_qq_edit, "field 'mEditQQ'", EditText.class);
    target.mEditWX = Utils.findRequiredViewAsType(source, R.id.myinfo_wx_edit, "field 'mEditWX'", EditText.class);
    target.mEditEmail = Utils.findRequiredViewAsType(source, R.id.myinfo_email_edit, "field 'mEditEmail'", EditText.class);
    target.mEditJieshao = Utils.findRequiredViewAsType(source, R.id.myinfo_qianming_edit, "field 'mEditJieshao'", EditText.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.myinfo_btn, "field 'mBtnSubmit'", Button.class);
    target.IvOpen = Utils.findRequiredViewAsType(source, R.id.isopen_img, "field 'IvOpen'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyInfoActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views after unbind.
    target.titlebar = null;
    target.mAddressTextView = null;
    target.mEditName = null;
    target.mEditCompany = null;
    target.mEditDetialAddress = null;
    target.mEditMobile = null;
    target.mEditTel = null;
    target.mEditQQ = null;
    target.mEditWX = null;
    target.mEditEmail = null;
    target.mEditJieshao = null;
    target.mBtnSubmit = null;
    target.IvOpen = null;
  }
}
