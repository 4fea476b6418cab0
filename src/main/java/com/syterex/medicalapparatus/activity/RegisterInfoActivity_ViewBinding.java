/*
 * Binds RegisterInfoActivity's views. The constructor looks up each view by id in the source view
 * and assigns it to the activity's package-visible fields. unbind nulls those same fields and
 * marks the binding as cleared. The one-argument constructor searches the window's decor view, so
 * it must run after the content view is set.
 */
package com.syterex.medicalapparatus.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;

public class RegisterInfoActivity_ViewBinding implements Unbinder {
  private RegisterInfoActivity target;

  public RegisterInfoActivity_ViewBinding(RegisterInfoActivity target) {
    // The decor view is used as the search root, so the layout has to be inflated first or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterInfoActivity_ViewBinding(RegisterInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or has the wrong type. The quoted field
    // description names the field in that error.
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
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.myinfo_btn, "field 'mBtnNext'", Button.class);
  }

  @Override
  public void unbind() {
    RegisterInfoActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind call throw
    // IllegalStateException instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.mBtnNext = null;
  }
}
