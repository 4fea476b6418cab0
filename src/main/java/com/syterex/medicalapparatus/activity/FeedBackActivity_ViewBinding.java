/*
 * Binds the title bar, the feedback text field and the submit button of FeedBackActivity by id,
 * checking each against its declared class, and nulls them on unbind. The single-argument
 * constructor looks them up from the window's decor view, so the content view must already be set.
 * Unbinding twice throws IllegalStateException.
 */
package com.syterex.medicalapparatus.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.feedback_mEdit, "field 'mEdit'", EditText.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.feedback_btn, "field 'mBtnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.mEdit = null;
    target.mBtnSubmit = null;
  }
}
