/*
 * Connects the publish screen's views, found by id under a root view, to the activity's fields,
 * and clears those fields again on unbind. The code dialog's widgets are not covered here, since
 * the activity looks them up itself.
 */
package com.syterex.medicalapparatus.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.customview.ClearEditText;

/**
 * Keeps the bound activity until unbind, which allows only one clearing.
 */
public class PublishNeedsActivity_ViewBinding implements Unbinder {
  private PublishNeedsActivity target;

  public PublishNeedsActivity_ViewBinding(PublishNeedsActivity target) {
    // Uses the window's decor view as root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PublishNeedsActivity_ViewBinding(PublishNeedsActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different type, so a layout change shows up at bind time.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.publishneeds_btn, "field 'btnSubmit'", Button.class);
    target.mEditTitle = Utils.findRequiredViewAsType(source, R.id.publishneeds_edit_Title, "field 'mEditTitle'", ClearEditText.class);
    target.mEditContent = Utils.findRequiredViewAsType(source, R.id.publishneeds_edit_Content, "field 'mEditContent'", ClearEditText.class);
    target.mLinearArea = Utils.findRequiredViewAsType(source, R.id.publishneeds_linear_area, "field 'mLinearArea'", LinearLayout.class);
    target.mLinearChannel = Utils.findRequiredViewAsType(source, R.id.publishneeds_linear_channel, "field 'mLinearChannel'", LinearLayout.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.publishneeds_tv_area, "field 'mTvArea'", TextView.class);
    target.mTvChannel = Utils.findRequiredViewAsType(source, R.id.publishneeds_tv_channel, "field 'mTvChannel'", TextView.class);
    target.mEditCompany = Utils.findRequiredViewAsType(source, R.id.publishneeds_edit_company, "field 'mEditCompany'", ClearEditText.class);
    target.mEditLinkMan = Utils.findRequiredViewAsType(source, R.id.publishneeds_edit_linkman, "field 'mEditLinkMan'", ClearEditText.class);
    target.mEditLinkTel = Utils.findRequiredViewAsType(source, R.id.publishneeds_edit_linktel, "field 'mEditLinkTel'", ClearEditText.class);
    target.mEditEmail = Utils.findRequiredViewAsType(source, R.id.publishneeds_edit_email, "field 'mEditEmail'", ClearEditText.class);
    target.mEditWX = Utils.findRequiredViewAsType(source, R.id.publishneeds_edit_wx, "field 'mEditWX'", ClearEditText.class);
    target.mEditQQ = Utils.findRequiredViewAsType(source, R.id.publishneeds_edit_qq, "field 'mEditQQ'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    PublishNeedsActivity target = this.target;
    // The target is cleared before the fields, so a second call fails here with an exception
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be released while the activity object is still
    // around.
    target.titlebar = null;
    target.btnSubmit = null;
    target.mEditTitle = null;
    target.mEditContent = null;
    target.mLinearArea = null;
    target.mLinearChannel = null;
    target.mTvArea = null;
    target.mTvChannel = null;
    target.mEditCompany = null;
    target.mEditLinkMan = null;
    target.mEditLinkTel = null;
    target.mEditEmail = null;
    target.mEditWX = null;
    target.mEditQQ = null;
  }
}
