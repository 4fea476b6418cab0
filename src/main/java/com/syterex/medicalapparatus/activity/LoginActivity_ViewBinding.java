/*
 * Connects LoginActivity's seven view fields to views in its layout, and clears them again. The
 * one-argument constructor searches the activity's window decor view; the two-argument one
 * searches any given root. Each lookup is required, so a missing id or a view of the wrong type
 * fails at bind time, not later on use. unbind nulls every field and clears target, so a second
 * call throws IllegalStateException.
 */
package com.syterex.medicalapparatus.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.customview.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    // Phone and password both use ClearEditText, read in LoginActivity.onClick.
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.login_phone_edit, "field 'mEditPhone'", ClearEditText.class);
    target.mEditPassword = Utils.findRequiredViewAsType(source, R.id.login_password_edit, "field 'mEditPassword'", ClearEditText.class);
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'mBtnLogin'", Button.class);
    target.tv_link = Utils.findRequiredViewAsType(source, R.id.tv_link, "field 'tv_link'", TextView.class);
    target.mJieshaoTextView = Utils.findRequiredViewAsType(source, R.id.login_jieshao_tv, "field 'mJieshaoTextView'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target doubles as the bound flag, so unbinding twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.mEditPhone = null;
    target.mEditPassword = null;
    target.mBtnLogin = null;
    target.tv_link = null;
    target.mJieshaoTextView = null;
    target.checkbox = null;
  }
}
