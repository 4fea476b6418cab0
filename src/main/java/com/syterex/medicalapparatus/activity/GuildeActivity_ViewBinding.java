/*
 * Binds GuildeActivity's banner and login button fields by id with typed, required lookups, and
 * sets both fields back to null on unbind.
 */
package com.syterex.medicalapparatus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;
import com.youth.banner.Banner;

public class GuildeActivity_ViewBinding implements Unbinder {
  private GuildeActivity target;

  @UiThread
  public GuildeActivity_ViewBinding(GuildeActivity target) {
    // Uses the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuildeActivity_ViewBinding(GuildeActivity target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.guilde_banner, "field 'banner'", Banner.class);
    target.mLoginTextView = Utils.findRequiredViewAsType(source, R.id.guide_login_btn, "field 'mLoginTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuildeActivity target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.mLoginTextView = null;
  }
}
