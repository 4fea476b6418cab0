/*
 * Finds the title bar, the text field and the submit button of a ReportActivity layout and stores
 * them in its fields. unbind nulls those fields again. Click handling is not set up here.
 */
package com.syterex.medicalapparatus.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  public ReportActivity_ViewBinding(ReportActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ReportActivity_ViewBinding(ReportActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.feedback_mEdit, "field 'mEdit'", EditText.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.feedback_btn, "field 'mBtnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    // unbind can succeed only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.mEdit = null;
    target.mBtnSubmit = null;
  }
}
