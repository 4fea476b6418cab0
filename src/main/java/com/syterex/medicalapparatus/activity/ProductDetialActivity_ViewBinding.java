/*
 * Looks up the product detail screen's views by resource id and stores them in fields of the given
 * activity, then clears those fields on unbind. A binding holds its activity from construction
 * until unbind, and unbind may run only once.
 */
package com.syterex.medicalapparatus.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;

import ezy.ui.layout.LoadingLayout;

public class ProductDetialActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks the bindings as already cleared.
   */
  private ProductDetialActivity target;

  public ProductDetialActivity_ViewBinding(ProductDetialActivity target) {
    // The window's decor view is the search root, so its content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ProductDetialActivity_ViewBinding(ProductDetialActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or wrong view class stops binding with an exception
    // naming the quoted field.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    // Field names need not match ids: ImgCollect comes from collect_img.
    target.ImgCollect = Utils.findRequiredViewAsType(source, R.id.collect_img, "field 'ImgCollect'", ImageView.class);
    target.iv_red_packet = Utils.findRequiredViewAsType(source, R.id.iv_red_packet, "field 'iv_red_packet'", ImageView.class);
    target.mTvDaili = Utils.findRequiredViewAsType(source, R.id.send_daili_tv, "field 'mTvDaili'", TextView.class);
    target.mTvSendMsg = Utils.findRequiredViewAsType(source, R.id.send_msg_btn, "field 'mTvSendMsg'", TextView.class);
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rlPhone, "field 'rlPhone'", RelativeLayout.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'mLinearLayout'", LinearLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingLayout'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    ProductDetialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so a second unbind call fails the check above.
    this.target = null;

    target.titlebar = null;
    target.mWebView = null;
    target.ImgCollect = null;
    target.iv_red_packet = null;
    target.mTvDaili = null;
    target.mTvSendMsg = null;
    target.rlPhone = null;
    target.mLinearLayout = null;
    target.loadingLayout = null;
  }
}
