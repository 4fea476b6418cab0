/*
 * Links RegisterIdentityActivity's title bar, next button and list to their layout views and
 * releases them in unbind. Lookups fail at once on a missing or wrongly typed view, and unbinding
 * twice throws.
 */
package com.syterex.medicalapparatus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;

public class RegisterIdentityActivity_ViewBinding implements Unbinder {
  private RegisterIdentityActivity target;

  @UiThread
  public RegisterIdentityActivity_ViewBinding(RegisterIdentityActivity target) {
    // Binds against the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterIdentityActivity_ViewBinding(RegisterIdentityActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.register_identity_btn, "field 'mBtnNext'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterIdentityActivity target = this.target;
    // target is cleared right after this check, which makes a second unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.mBtnNext = null;
    target.recyclerView = null;
  }
}
