/*
 * Ties UserInfoSetActivity to its layout: the constructor looks up each view by id under a root
 * view and assigns it to the activity's package-private field, and unbind later sets those fields
 * back to null. The one-argument constructor uses the window's decor view as root, so the content
 * view must already be set. Binding must happen before initView, initData or initListener use
 * these fields.
 */
package com.syterex.medicalapparatus.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;

public class UserInfoSetActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the binding as cleared.
     */
    private UserInfoSetActivity target;

    public UserInfoSetActivity_ViewBinding(UserInfoSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserInfoSetActivity_ViewBinding(UserInfoSetActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing from the layout or the view has another type,
        // and the quoted text names the field in that error.
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
        target.HeadImage = Utils.findRequiredViewAsType(source, R.id.userset_touxiang_img, "field 'HeadImage'", ImageView.class);
        target.mBtnOut = Utils.findRequiredViewAsType(source, R.id.userset_btn, "field 'mBtnOut'", Button.class);
        target.mChildAccountTv = Utils.findRequiredViewAsType(source, R.id.userset_childaccount_tv, "field 'mChildAccountTv'", TextView.class);
        target.mIdentityTv = Utils.findRequiredViewAsType(source, R.id.userset_identity_tv, "field 'mIdentityTv'", TextView.class);
        target.mMobileTv = Utils.findRequiredViewAsType(source, R.id.userset_mobile_tv, "field 'mMobileTv'", TextView.class);
        target.mUpdatePwdTv = Utils.findRequiredViewAsType(source, R.id.userset_password_tv, "field 'mUpdatePwdTv'", TextView.class);
        target.mAccountNameTv = Utils.findRequiredViewAsType(source, R.id.userset_username_tv, "field 'mAccountNameTv'", TextView.class);
        target.mLinearBind = Utils.findRequiredViewAsType(source, R.id.userset_bind_mLinear, "field 'mLinearBind'", LinearLayout.class);
        target.mLinearChild = Utils.findRequiredViewAsType(source, R.id.userset_childaccount_linear, "field 'mLinearChild'", LinearLayout.class);
        target.ll_privacy = Utils.findRequiredViewAsType(source, R.id.ll_privacy, "field 'll_privacy'", LinearLayout.class);
        // childv is a plain View, so only its presence is checked, not its type.
        target.childv = Utils.findRequiredView(source, R.id.userset_v, "field 'childv'");
        target.mLinearZizhi = Utils.findRequiredViewAsType(source, R.id.userset_zizhi_linear, "field 'mLinearZizhi'", LinearLayout.class);
        target.ll_log_off = Utils.findRequiredViewAsType(source, R.id.ll_log_off, "field 'll_log_off'", LinearLayout.class);
        target.mZizhiTv = Utils.findRequiredViewAsType(source, R.id.userset_zizhi_tv, "field 'mZizhiTv'", TextView.class);
    }

    @Override
    public void unbind() {
        UserInfoSetActivity target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity holds no view references, and any later use of these fields sees
        // null.
        target.titlebar = null;
        target.HeadImage = null;
        target.mBtnOut = null;
        target.mChildAccountTv = null;
        target.mIdentityTv = null;
        target.mMobileTv = null;
        target.mUpdatePwdTv = null;
        target.mAccountNameTv = null;
        target.mLinearBind = null;
        target.mLinearChild = null;
        target.ll_privacy = null;
        target.childv = null;
        target.mLinearZizhi = null;
        target.ll_log_off = null;
        target.mZizhiTv = null;
    }
}
