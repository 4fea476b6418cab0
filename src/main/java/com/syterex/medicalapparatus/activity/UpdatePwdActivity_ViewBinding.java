/*
 * Binds the title bar, the three password fields, the code field, the submit button, the get-code
 * text and the phone label of UpdatePwdActivity by id into its fields, and nulls them all on
 * unbind.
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

public class UpdatePwdActivity_ViewBinding implements Unbinder {
  private UpdatePwdActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the layout must already be inflated.
   */
  public UpdatePwdActivity_ViewBinding(UpdatePwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePwdActivity_ViewBinding(UpdatePwdActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    // The three password fields and the code field must be ClearEditText instances, or the typed
    // lookup fails, naming the field in its error.
    target.mOldpwdEdit = Utils.findRequiredViewAsType(source, R.id.oldpwd_edit, "field 'mOldpwdEdit'", ClearEditText.class);
    target.mNewpwdEdit = Utils.findRequiredViewAsType(source, R.id.newpwd_edit, "field 'mNewpwdEdit'", ClearEditText.class);
    target.mNew2pwdEdit = Utils.findRequiredViewAsType(source, R.id.new2pwd_edit, "field 'mNew2pwdEdit'", ClearEditText.class);
    target.mOkBtn = Utils.findRequiredViewAsType(source, R.id.ok_btn, "field 'mOkBtn'", Button.class);
    target.mCodeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'mCodeEdit'", ClearEditText.class);
    // The get-code text is the view that the activity's countdown timer later updates.
    target.mGetcodeText = Utils.findRequiredViewAsType(source, R.id.getcode_text, "field 'mGetcodeText'", TextView.class);
    target.mTextView6 = Utils.findRequiredViewAsType(source, R.id.textView6, "field 'mTextView6'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdatePwdActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.mOldpwdEdit = null;
    target.mNewpwdEdit = null;
    target.mNew2pwdEdit = null;
    target.mOkBtn = null;
    target.mCodeEdit = null;
    target.mGetcodeText = null;
    target.mTextView6 = null;
  }
}
