/*
 * Connects RegisterActivity's annotated fields to their layout views and later releases them. The
 * one-argument constructor searches the window's decor view, and the two-argument one looks up
 * each id and assigns the typed view to the matching field. unbind clears those fields so the
 * activity no longer holds its views, and it may run only once per binding.
 */
package com.syterex.medicalapparatus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.customview.ClearEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the whole window as the lookup root, so the layout must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Each lookup fails at once, naming the field, if the id is missing or the view has another
    // type, rather than leaving the field null.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.register_phone_edit, "field 'mEditPhone'", ClearEditText.class);
    target.mEditPwd = Utils.findRequiredViewAsType(source, R.id.register_password_edit, "field 'mEditPwd'", ClearEditText.class);
    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.register_code_edit, "field 'mEditCode'", ClearEditText.class);
    target.mGetCodeTextView = Utils.findRequiredViewAsType(source, R.id.register_getCode_tv, "field 'mGetCodeTextView'", TextView.class);
    target.mBtnRegister = Utils.findRequiredViewAsType(source, R.id.register_btn, "field 'mBtnRegister'", Button.class);
    target.tv_link = Utils.findRequiredViewAsType(source, R.id.tv_link, "field 'tv_link'", TextView.class);
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.register_name_edit, "field 'mEditName'", ClearEditText.class);
    target.mEditCompany = Utils.findRequiredViewAsType(source, R.id.register_company_edit, "field 'mEditCompany'", ClearEditText.class);
    target.mTvIdentity = Utils.findRequiredViewAsType(source, R.id.register_identity_tv, "field 'mTvIdentity'", TextView.class);
    target.mTvProvince = Utils.findRequiredViewAsType(source, R.id.register_province_tv, "field 'mTvProvince'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind call fails, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the activity from keeping the view tree reachable after unbinding.
    target.titlebar = null;
    target.mEditPhone = null;
    target.mEditPwd = null;
    target.mEditCode = null;
    target.mGetCodeTextView = null;
    target.mBtnRegister = null;
    target.tv_link = null;
    target.mEditName = null;
    target.mEditCompany = null;
    target.mTvIdentity = null;
    target.mTvProvince = null;
    target.checkbox = null;
  }
}
