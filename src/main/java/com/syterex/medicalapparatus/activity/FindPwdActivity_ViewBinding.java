/*
 * Binds the six @BindView fields of FindPwdActivity by id under a root view, checking each against
 * its declared class: the title bar, the phone, password and code inputs, the get-code label and
 * the reset button. The single-argument constructor uses the window's decor view as that root.
 * unbind nulls the target reference first, so a second call throws IllegalStateException. It then
 * clears each field so the activity drops its view references.
 */
package com.syterex.medicalapparatus.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.customview.ClearEditText;

public class FindPwdActivity_ViewBinding implements Unbinder {
  private FindPwdActivity target;

  @UiThread
  public FindPwdActivity_ViewBinding(FindPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdActivity_ViewBinding(FindPwdActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    // The three input fields are bound as ClearEditText, so the layout must use that class for
    // these ids.
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.findpwd_phone_edit, "field 'mEditPhone'", ClearEditText.class);
    target.mEditPwd = Utils.findRequiredViewAsType(source, R.id.findpwd_password_edit, "field 'mEditPwd'", ClearEditText.class);
    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.findpwd_code_edit, "field 'mEditCode'", ClearEditText.class);
    target.mGetCodeTv = Utils.findRequiredViewAsType(source, R.id.findpwd_getCode_tv, "field 'mGetCodeTv'", TextView.class);
    target.mBtn = Utils.findRequiredViewAsType(source, R.id.findpwd_btn, "field 'mBtn'", Button.class);
  }

  @Override
  public void unbind() {
    FindPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.mEditPhone = null;
    target.mEditPwd = null;
    target.mEditCode = null;
    target.mGetCodeTv = null;
    target.mBtn = null;
  }
}
