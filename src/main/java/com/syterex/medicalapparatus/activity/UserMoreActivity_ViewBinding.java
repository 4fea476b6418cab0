/*
 * Assigns UserMoreActivity's five view fields from views found by id under a root view, and sets
 * them back to null in unbind. Each lookup requires the view to exist with the stated type and
 * fails otherwise.
 */
package com.syterex.medicalapparatus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;

public class UserMoreActivity_ViewBinding implements Unbinder {
  private UserMoreActivity target;

  @UiThread
  public UserMoreActivity_ViewBinding(UserMoreActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserMoreActivity_ViewBinding(UserMoreActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    target.imgKehu = Utils.findRequiredViewAsType(source, R.id.isopen_kehu, "field 'imgKehu'", ImageView.class);
    target.imgBlack = Utils.findRequiredViewAsType(source, R.id.isopen_black, "field 'imgBlack'", ImageView.class);
    target.mBtnDel = Utils.findRequiredViewAsType(source, R.id.del_btn, "field 'mBtnDel'", Button.class);
    target.tv_report = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tv_report'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserMoreActivity target = this.target;
    // A second unbind call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.imgKehu = null;
    target.imgBlack = null;
    target.mBtnDel = null;
    target.tv_report = null;
  }
}
