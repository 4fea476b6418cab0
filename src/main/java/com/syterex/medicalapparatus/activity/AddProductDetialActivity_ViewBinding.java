/*
 * Connects the thirteen view fields of AddProductDetialActivity to layout views by id through
 * ButterKnife, and nulls them again in unbind. The one-argument constructor searches the window's
 * decor view, while the two-argument form takes any root view. Twelve fields are cast to their
 * declared widget types; mView is bound as a plain View.
 */
package com.syterex.medicalapparatus.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;

public class AddProductDetialActivity_ViewBinding implements Unbinder {
  private AddProductDetialActivity target;

  public AddProductDetialActivity_ViewBinding(AddProductDetialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddProductDetialActivity_ViewBinding(AddProductDetialActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent from the layout or the view has another
    // type, and names the field in the message.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    target.mTvMaidianNum = Utils.findRequiredViewAsType(source, R.id.mTvMaidianNum, "field 'mTvMaidianNum'", TextView.class);
    target.mEditMaidian = Utils.findRequiredViewAsType(source, R.id.mEditMaidian, "field 'mEditMaidian'", EditText.class);
    target.mTvYongtuNum = Utils.findRequiredViewAsType(source, R.id.mTvYongtuNum, "field 'mTvYongtuNum'", TextView.class);
    target.mEditYongtu = Utils.findRequiredViewAsType(source, R.id.mEditYongtu, "field 'mEditYongtu'", EditText.class);
    target.mTvShuomingNum = Utils.findRequiredViewAsType(source, R.id.mTvShuomingNum, "field 'mTvShuomingNum'", TextView.class);
    target.mEditShuoming = Utils.findRequiredViewAsType(source, R.id.mEditShuoming, "field 'mEditShuoming'", EditText.class);
    target.mTvBaocun = Utils.findRequiredViewAsType(source, R.id.mTvBaocun, "field 'mTvBaocun'", TextView.class);
    target.mTvNext = Utils.findRequiredViewAsType(source, R.id.mTvNext, "field 'mTvNext'", TextView.class);
    target.mRbMaidian1 = Utils.findRequiredViewAsType(source, R.id.mRbMaidian1, "field 'mRbMaidian1'", RadioButton.class);
    target.mRbMaidian2 = Utils.findRequiredViewAsType(source, R.id.mRbMaidian2, "field 'mRbMaidian2'", RadioButton.class);
    target.mRbMaidian3 = Utils.findRequiredViewAsType(source, R.id.mRbMaidian3, "field 'mRbMaidian3'", RadioButton.class);
    // findRequiredView checks only that the view is present and does no cast, since the field is
    // declared as View.
    target.mView = Utils.findRequiredView(source, R.id.mView, "field 'mView'");
  }

  @Override
  public void unbind() {
    AddProductDetialActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind throw instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.mTvMaidianNum = null;
    target.mEditMaidian = null;
    target.mTvYongtuNum = null;
    target.mEditYongtu = null;
    target.mTvShuomingNum = null;
    target.mEditShuoming = null;
    target.mTvBaocun = null;
    target.mTvNext = null;
    target.mRbMaidian1 = null;
    target.mRbMaidian2 = null;
    target.mRbMaidian3 = null;
    target.mView = null;
  }
}
