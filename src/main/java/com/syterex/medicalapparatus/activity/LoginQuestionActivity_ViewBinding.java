/*
 * Binds three views of a LoginQuestionActivity to its fields through ButterKnife's Utils lookups,
 * and unbind sets those fields back to null so the binding no longer holds the activity.
 */
package com.syterex.medicalapparatus.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syterex.medicalapparatus.R;

public class LoginQuestionActivity_ViewBinding implements Unbinder {
    private LoginQuestionActivity target;

    public LoginQuestionActivity_ViewBinding(LoginQuestionActivity target) {
        // The single-argument form searches from the window's decor view, so every id in the
        // activity's content can be found.
        this(target, target.getWindow().getDecorView());
    }

    public LoginQuestionActivity_ViewBinding(LoginQuestionActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is absent or the view has
        // another class, so the layout must hold all three ids.
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
        target.mLinearFindPwd = Utils.findRequiredViewAsType(source, R.id.linear_question_findpwd, "field 'mLinearFindPwd'", LinearLayout.class);
        target.mLinearKefu = Utils.findRequiredViewAsType(source, R.id.linear_question_kefu, "field 'mLinearKefu'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LoginQuestionActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of silently
        // repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebar = null;
        target.mLinearFindPwd = null;
        target.mLinearKefu = null;
    }
}
