/*
 * Binds the four view fields of IntentionMsgDetialActivity from its layout, through ButterKnife's
 * Unbinder contract, and clears them again on unbind.
 */
package com.syterex.medicalapparatus.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;

public class IntentionMsgDetialActivity_ViewBinding implements Unbinder {
    private IntentionMsgDetialActivity target;

    public IntentionMsgDetialActivity_ViewBinding(IntentionMsgDetialActivity target) {
        // With no source view given, lookups run against the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public IntentionMsgDetialActivity_ViewBinding(IntentionMsgDetialActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has a different type,
        // so layout changes must keep these ids.
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.mTvContent, "field 'mTvContent'", TextView.class);
        target.mTvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'mTvCopy'", TextView.class);
        target.mTvsendPhone = Utils.findRequiredViewAsType(source, R.id.send_phone_tv, "field 'mTvsendPhone'", TextView.class);
    }

    @Override
    public void unbind() {
        IntentionMsgDetialActivity target = this.target;
        // A second unbind throws, because target is set to null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebar = null;
        target.mTvContent = null;
        target.mTvCopy = null;
        target.mTvsendPhone = null;
    }
}
