/*
 * Looks up the WebView and loading layout by id in `source` and stores them in
 * CompanyContactFragment's fields; a missing view throws. unbind clears both fields.
 */
package com.syterex.medicalapparatus.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;

import ezy.ui.layout.LoadingLayout;

public class CompanyContactFragment_ViewBinding implements Unbinder {
  private CompanyContactFragment target;

  public CompanyContactFragment_ViewBinding(CompanyContactFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingLayout'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    CompanyContactFragment target = this.target;
    // Only one unbind is allowed; a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.loadingLayout = null;
  }
}
