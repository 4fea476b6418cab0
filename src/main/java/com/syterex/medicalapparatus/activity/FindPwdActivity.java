/*
 * Resets a forgotten password in two steps: first a verification code is requested for the entered
 * phone number, then the number, new password and code are sent together. Two presenters report
 * back separately, the code request through the inner codeView and the reset through the activity
 * itself, and both share one loading dialog. Receiving a code starts a countdown on the get-code
 * label, which is cancelled on a repeat request and in onDestroy.
 */
package com.syterex.medicalapparatus.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.customview.ClearEditText;
import com.syterex.medicalapparatus.customview.LoadingDialog;
import com.syterex.medicalapparatus.customview.MyCountTimer;
import com.syterex.medicalapparatus.mvp.iface.IStringView;
import com.syterex.medicalapparatus.mvp.presenter.ForgetPwdCodePresenter;
import com.syterex.medicalapparatus.mvp.presenter.ForgetPwdPresenter;
import com.syterex.medicalapparatus.utils.JudgeUtils;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;

/**
 * 描述：找回密码
 */
public class FindPwdActivity extends BaseActivity implements View.OnClickListener,IStringView{
    @BindView(R.id.titlebar)
    RelativeLayout titlebar;
    @BindView(R.id.findpwd_phone_edit)
    ClearEditText mEditPhone;
    @BindView(R.id.findpwd_password_edit)
    ClearEditText mEditPwd;
    @BindView(R.id.findpwd_code_edit)
    ClearEditText mEditCode;
    @BindView(R.id.findpwd_getCode_tv)
    TextView mGetCodeTv;
    @BindView(R.id.findpwd_btn)
    Button mBtn;
    private LoadingDialog loadingDialog;
    private ForgetPwdCodePresenter codePresenter;
    /**
     * Holds the last non-empty result of the code request.
     */
    private String codeString="";
    private MyCountTimer myCountTimer;
    private ForgetPwdPresenter forgetPwdPresenter=new ForgetPwdPresenter(this,this);
    @Override
    protected int getLayout() {
        return R.layout.activity_findpwd;
    }

    @Override
    protected void initView() {
        loadingDialog=new LoadingDialog(this,true);
        new TitlebarBuildUtils(titlebar)
                .setLeftIcon(R.mipmap.icon_back)
                .setLeftText("找回密码")
                .setLeftTextListening(this)
                .setLeftIconListening(this);
    }

    @Override
    protected void initData() {
        // codeView is a field initialiser, so it already exists when initData runs.
        codePresenter=new ForgetPwdCodePresenter(codeView,FindPwdActivity.this);
    }

    @Override
    protected void initListener() {
        mBtn.setOnClickListener(this);
        mGetCodeTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.findpwd_getCode_tv:
                //获取验证码
                if(JudgeUtils.judgePhone(this,mEditPhone.getText().toString())){
                    JSONObject jsonObject=new JSONObject();
                    try {
                        jsonObject.put("mobile",mEditPhone.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    codePresenter.getForgetCode(jsonObject.toString());
                }
                break;
            case R.id.findpwd_btn:
                //找回密码
                String mobile = mEditPhone.getText().toString().trim();
                String password = mEditPwd.getText().toString().trim();
                String code = mEditCode.getText().toString().trim();
                // The reset request goes out only when JudgeUtils accepts both the phone number
                // and the new password; the code field is sent trimmed.
                if (JudgeUtils.judgePhone(this, mobile)) {
                    if (JudgeUtils.judgePwd(this, password)) {
                        JSONObject jsonObject=new JSONObject();
                        try {
                            jsonObject.put("mobile",mobile);
                            jsonObject.put("newpw",password);
                            jsonObject.put("yzm",code);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        forgetPwdPresenter.ForgetPwd(jsonObject.toString());
                    }
                }
                break;
            case R.id.img_left:
            case R.id.tv_left:
                finish();
                break;
        }
    }
    /**
     * A separate IStringView for the code presenter, so its result is handled apart from the reset
     * result in the activity's own showStringResult.
     */
    private IStringView codeView = new IStringView() {
        @Override
        public void showStringResult(String result) {
            // An empty or null result is reported as the number not being bound, and no countdown
            // starts.
            if (TextUtils.isEmpty(result)) {
                showToast("该手机号未被绑定");
                return;
            }
            codeString = result;
            showToast("验证码已发送");
            // Cancelling the earlier timer before replacing it stops two countdowns from updating
            // the label at once.
            if (myCountTimer != null) {
                myCountTimer.cancel();
            }
            myCountTimer = new MyCountTimer(mGetCodeTv);
            myCountTimer.start();
        }

        @Override
        public void showLoading() {
            loadingDialog.show();
        }

        @Override
        public void closeLoading() {
            loadingDialog.dismiss();
        }

        @Override
        public void showToast(String msg) {
            ToastUtils.showToast(FindPwdActivity.this, msg);
        }
    };
    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void closeLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(this,msg);
    }

    @Override
    public void showStringResult(String result) {
        // A null result means the reset did not go through and keeps the screen open. Otherwise
        // this screen closes, and so does LoginQuestionActivity when its static instance is set.
        if(result==null)return;
        showToast("密码重置成功");
        finish();
        if (LoginQuestionActivity.loginQuestionActivity != null) {
            LoginQuestionActivity.loginQuestionActivity.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer updates the label once the activity is gone.
        if (myCountTimer != null) {
            myCountTimer.cancel();
            myCountTimer = null;
        }
        super.onDestroy();
    }
}
