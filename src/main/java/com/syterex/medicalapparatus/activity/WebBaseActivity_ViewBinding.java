/*
 * Connects WebBaseActivity's four view fields (title bar, web view, right-hand text and loading
 * layout) to views in its layout, and releases them again. The one-argument constructor searches
 * the window's decor view, and the two-argument one searches any given root. Each lookup fails at
 * once if the id is missing or the view has another type. unbind nulls the fields and may run only
 * once; a second call throws.
 */
package com.syterex.medicalapparatus.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;

import ezy.ui.layout.LoadingLayout;

public class WebBaseActivity_ViewBinding implements Unbinder {
  private WebBaseActivity target;

  public WebBaseActivity_ViewBinding(WebBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebBaseActivity_ViewBinding(WebBaseActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    target.mTvright = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvright'", TextView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingLayout'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    WebBaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.mWebView = null;
    target.mTvright = null;
    target.loadingLayout = null;
  }
}
