/*
 * Wires the activity's view fields to views found by id, and clears them again. Each lookup
 * searches the given root and fails at once if a view is missing or has the wrong type. unbind
 * nulls every field and may be called only once.
 */
package com.syterex.medicalapparatus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;

import ezy.ui.layout.LoadingLayout;

public class UserDetialActivity_ViewBinding implements Unbinder {
  private UserDetialActivity target;

  @UiThread
  public UserDetialActivity_ViewBinding(UserDetialActivity target) {
    // The default root is the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDetialActivity_ViewBinding(UserDetialActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingLayout'", LoadingLayout.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.channellibrary_tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvSendMsg = Utils.findRequiredViewAsType(source, R.id.channellibrary_tv_msg, "field 'mTvSendMsg'", TextView.class);
    target.mTvAddfriend = Utils.findRequiredViewAsType(source, R.id.channellibrary_tv_addfriend, "field 'mTvAddfriend'", TextView.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.channellibrary_tv_more, "field 'mTvMore'", TextView.class);
    target.mLinearBottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'mLinearBottom'", LinearLayout.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetialActivity target = this.target;
    // A second call throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's own null checks, such as those on loadingLayout and mTvPhone,
    // guard late callbacks.
    target.titlebar = null;
    target.mWebView = null;
    target.loadingLayout = null;
    target.mTvPhone = null;
    target.mTvSendMsg = null;
    target.mTvAddfriend = null;
    target.mTvMore = null;
    target.mLinearBottom = null;
    target.mTvRight = null;
  }
}
