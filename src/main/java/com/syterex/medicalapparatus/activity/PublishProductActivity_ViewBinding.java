/*
 * Binds the activity's view fields: the constructor looks up each view by id in a source view (the
 * window decor view by default), checks its type, and stores it on the activity; unbind sets all
 * of them back to null. The Butter Knife "required" lookups throw when an id is not found, so the
 * layout must contain every bound id. After unbinding, the activity's view fields are null and
 * must not be used.
 */
package com.syterex.medicalapparatus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;

public class PublishProductActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards, which is how a second unbind is detected.
   */
  private PublishProductActivity target;

  @UiThread
  public PublishProductActivity_ViewBinding(PublishProductActivity target) {
    // Searches the window's decor view, so the layout must already be set on the activity before
    // this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishProductActivity_ViewBinding(PublishProductActivity target, View source) {
    this.target = target;

    // The string names the field in the exception message if the id is missing or the view has the
    // wrong type.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    target.mEditProductName = Utils.findRequiredViewAsType(source, R.id.mEditProductName, "field 'mEditProductName'", EditText.class);
    target.mEditPinpaiName = Utils.findRequiredViewAsType(source, R.id.mEditPinpaiName, "field 'mEditPinpaiName'", EditText.class);
    target.mEditChangjia = Utils.findRequiredViewAsType(source, R.id.mEditChangjia, "field 'mEditChangjia'", EditText.class);
    target.mEditRegisterCode = Utils.findRequiredViewAsType(source, R.id.mEditRegisterCode, "field 'mEditRegisterCode'", EditText.class);
    target.mEditZhuanliCode = Utils.findRequiredViewAsType(source, R.id.mEditZhuanliCode, "field 'mEditZhuanliCode'", EditText.class);
    target.mEditShoufeiCode = Utils.findRequiredViewAsType(source, R.id.mEditShoufeiCode, "field 'mEditShoufeiCode'", EditText.class);
    target.mTvZsArea = Utils.findRequiredViewAsType(source, R.id.mTvZsArea, "field 'mTvZsArea'", TextView.class);
    target.mTvBaocun = Utils.findRequiredViewAsType(source, R.id.mTvBaocun, "field 'mTvBaocun'", TextView.class);
    target.mTvNext = Utils.findRequiredViewAsType(source, R.id.mTvNext, "field 'mTvNext'", TextView.class);
    // Bound without a type cast because the field is a plain View.
    target.mView = Utils.findRequiredView(source, R.id.mView, "field 'mView'");
    target.mTvChannel = Utils.findRequiredViewAsType(source, R.id.mTvChannel, "field 'mTvChannel'", TextView.class);
    target.mTvCommon = Utils.findRequiredViewAsType(source, R.id.mTvCommon, "field 'mTvCommon'", TextView.class);
    target.mTvUse = Utils.findRequiredViewAsType(source, R.id.mTvUse, "field 'mTvUse'", TextView.class);
    target.mTvKeshi = Utils.findRequiredViewAsType(source, R.id.mTvKeshi, "field 'mTvKeshi'", TextView.class);
    target.mTvMulu = Utils.findRequiredViewAsType(source, R.id.mTvMulu, "field 'mTvMulu'", TextView.class);
    target.mTvJinkou = Utils.findRequiredViewAsType(source, R.id.mTvJinkou, "field 'mTvJinkou'", TextView.class);
    target.mEditDanwei = Utils.findRequiredViewAsType(source, R.id.mEditDanwei, "field 'mEditDanwei'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishProductActivity target = this.target;
    // A second call fails loudly instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the views be released along with the activity and makes any later
    // use fail fast with a null reference.
    target.titlebar = null;
    target.mEditProductName = null;
    target.mEditPinpaiName = null;
    target.mEditChangjia = null;
    target.mEditRegisterCode = null;
    target.mEditZhuanliCode = null;
    target.mEditShoufeiCode = null;
    target.mTvZsArea = null;
    target.mTvBaocun = null;
    target.mTvNext = null;
    target.mView = null;
    target.mTvChannel = null;
    target.mTvCommon = null;
    target.mTvUse = null;
    target.mTvKeshi = null;
    target.mTvMulu = null;
    target.mTvJinkou = null;
    target.mEditDanwei = null;
  }
}
