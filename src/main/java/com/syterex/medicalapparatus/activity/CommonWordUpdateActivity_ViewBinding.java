/*
 * Connects the edit-phrase screen's title bar, text box (id mEdit) and character counter to the
 * activity's fields, and nulls them in unbind. The one-argument constructor searches the window's
 * decor view, so the layout must already be set.
 */
package com.syterex.medicalapparatus.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;

public class CommonWordUpdateActivity_ViewBinding implements Unbinder {
  private CommonWordUpdateActivity target;

  public CommonWordUpdateActivity_ViewBinding(CommonWordUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommonWordUpdateActivity_ViewBinding(CommonWordUpdateActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    target.mEditContent = Utils.findRequiredViewAsType(source, R.id.mEdit, "field 'mEditContent'", EditText.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.mTvNum, "field 'mTvNum'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonWordUpdateActivity target = this.target;
    // Unbinding twice throws; the field is cleared before the views so that the guard catches the
    // next call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.mEditContent = null;
    target.mTvNum = null;
  }
}
