/*
 * Connects ZizhiPostActivity's nine form views to their layout views: the title bar, name field,
 * two date labels, image area, preview, submit button, hint label and long-term checkbox. Lookups
 * search the window's decor view by default, or a given root, and fail at once on a missing id or
 * a wrong type. unbind nulls all nine fields and throws if it is called a second time.
 */
package com.syterex.medicalapparatus.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;

public class ZizhiPostActivity_ViewBinding implements Unbinder {
  private ZizhiPostActivity target;

  public ZizhiPostActivity_ViewBinding(ZizhiPostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZizhiPostActivity_ViewBinding(ZizhiPostActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.zizhiNameEdit, "field 'mEditName'", EditText.class);
    // The two date labels carry the ids that ZizhiPostActivity's onClick switches on to open the
    // date picker.
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.zizhiStartTv, "field 'mTvStart'", TextView.class);
    target.mTvEnd = Utils.findRequiredViewAsType(source, R.id.zizhiEndTv, "field 'mTvEnd'", TextView.class);
    target.rlPost = Utils.findRequiredViewAsType(source, R.id.rlPost, "field 'rlPost'", RelativeLayout.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.imgZhizhao, "field 'mIvImage'", ImageView.class);
    // add_btn is the id that onClick treats as submit, running validation and the upload.
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.add_btn, "field 'mBtnSubmit'", Button.class);
    // txtzhizhao is the hint label that initData shows when there is no image to display.
    target.mTvzhizhao = Utils.findRequiredViewAsType(source, R.id.txtzhizhao, "field 'mTvzhizhao'", TextView.class);
    target.mCbchangqi = Utils.findRequiredViewAsType(source, R.id.mCbchangqi, "field 'mCbchangqi'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ZizhiPostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.mEditName = null;
    target.mTvStart = null;
    target.mTvEnd = null;
    target.rlPost = null;
    target.mIvImage = null;
    target.mBtnSubmit = null;
    target.mTvzhizhao = null;
    target.mCbchangqi = null;
  }
}
