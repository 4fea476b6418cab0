/*
 * Help screen opened from the login screen's right title-bar text, offering password recovery or
 * an in-app support page. Each row tap starts a new activity while this one stays open; only the
 * back text or icon finishes it. A public static field exposes the current instance to other code.
 */
package com.syterex.medicalapparatus.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;

public class LoginQuestionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to the latest created instance in initView and reset to null when that instance is destroyed.
     */
    public static LoginQuestionActivity loginQuestionActivity;
    RelativeLayout titlebar;
    LinearLayout mLinearFindPwd;
    LinearLayout mLinearKefu;

    @Override
    protected int getLayout() {
        return R.layout.activity_login_question;
    }

    @Override
    protected void initView() {
        loginQuestionActivity = this;
        new TitlebarBuildUtils(titlebar)
                .setLeftText("遇到问题")
                .setLeftIcon(R.mipmap.icon_back)
                .setLeftTextListening(this)
                .setLeftIconListening(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mLinearFindPwd.setOnClickListener(this);
        mLinearKefu.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Clearing only when the field still points here keeps an older instance's teardown from
        // wiping a newer instance's reference.
        if (loginQuestionActivity == this) {
            loginQuestionActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
            case R.id.img_left:
                finish();
                break;
            case R.id.linear_question_findpwd:
                startActivity(new Intent(this, FindPwdActivity.class));
                break;
            case R.id.linear_question_kefu:
                // Opens the support page in WebBaseActivity, using the "title" and "url" extras it
                // reads.
                Intent intent = new Intent(mContext, WebBaseActivity.class);
                intent.putExtra("title", "人工客服");
                intent.putExtra("url", "http://app.portal.example/Home/About?ii=3");
                startActivity(intent);
                break;
        }
    }
}
