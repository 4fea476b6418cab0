/*
 * Lets the user change their password: it collects the old password, the new password twice and an
 * SMS code, checks them locally, and sends JSON requests through two presenters, one that requests
 * the code and one that submits the change. The activity is the view for the change request, while
 * the anonymous codeView receives the code-request result and starts a resend countdown on the
 * get-code text. A successful change clears the stored login state and returns to the login
 * screen. Both views share the loading dialog, and the code request uses the stored mobile number.
 */
package com.syterex.medicalapparatus.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.customview.ClearEditText;
import com.syterex.medicalapparatus.customview.LoadingDialog;
import com.syterex.medicalapparatus.customview.MyCountTimer;
import com.syterex.medicalapparatus.http.manager.ActivityStackManager;
import com.syterex.medicalapparatus.mvp.iface.IStringView;
import com.syterex.medicalapparatus.mvp.presenter.UpdatePwdCodePresenter;
import com.syterex.medicalapparatus.mvp.presenter.UpdatePwdPresenter;
import com.syterex.medicalapparatus.utils.JudgeUtils;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;
import com.lanrenia.common.utils.Validator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener, IStringView {


    @BindView(R.id.titlebar)
    RelativeLayout titlebar;
    @BindView(R.id.oldpwd_edit)
    ClearEditText mOldpwdEdit;
    @BindView(R.id.newpwd_edit)
    ClearEditText mNewpwdEdit;
    @BindView(R.id.new2pwd_edit)
    ClearEditText mNew2pwdEdit;
    @BindView(R.id.ok_btn)
    Button mOkBtn;
    @BindView(R.id.code_edit)
    ClearEditText mCodeEdit;
    @BindView(R.id.getcode_text)
    TextView mGetcodeText;
    @BindView(R.id.textView6)
    TextView mTextView6;

    /**
     * Created in initView and shown or dismissed by both the activity and codeView.
     */
    private LoadingDialog loadingDialog;
    private MyCountTimer countTimer;

    /**
     * Filled from the code request's result string.
     */
    private String codeString = "";

    /**
     * The activity is the IStringView that receives the password-change result.
     */
    private UpdatePwdPresenter updatePwdPresenter = new UpdatePwdPresenter(this, this);

    private String mobile;


    @Override
    protected void initView() {
        loadingDialog = new LoadingDialog(this, true);
        new TitlebarBuildUtils(titlebar).setLeftText("修改密码").setLeftIcon(R.mipmap.icon_back).setLeftIconListening(this).setLeftTextListening(this);
    }

    @Override
    protected void initData() {
        // Defaults to the empty string; the same value is shown masked and sent with the code
        // request.
        mobile = MyApplication.spUtilsInfo.getString("mobile", "");
        // Masks only values of 11 characters or more, so "12345678901" shows as "123****8901";
        // shorter or empty values leave the label unchanged.
        if (!TextUtils.isEmpty(mobile) && mobile.length() > 10) {
            mTextView6.setText("发送验证码给手机" + mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4, mobile.length()));
        }
        // Reports to codeView rather than the activity, so the code result takes the countdown
        // path instead of the logout path.
        updatePwdCodePresenter = new UpdatePwdCodePresenter(codeView, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_update_pwd;
    }


    @Override
    protected void initListener() {
        mOkBtn.setOnClickListener(this);
        mGetcodeText.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // All four fields are read before the switch, even for back clicks.
        String oldPwd = mOldpwdEdit.getText().toString().trim();
        String newPwd = mNewpwdEdit.getText().toString().trim();
        String matchNewPwd = mNew2pwdEdit.getText().toString().trim();
        String code = mCodeEdit.getText().toString().trim();
        switch (v.getId()) {
            // Title bar back icon and text, whose listeners are set in initView.
            case R.id.img_left:
            case R.id.tv_left:
                finish();
                break;
            case R.id.ok_btn:
                if (TextUtils.isEmpty(oldPwd)) {
                    showToast("旧密码不能为空");
                    return;
                } else if (TextUtils.isEmpty(matchNewPwd)) {
                    showToast("新密码不能为空");
                    return;
                } else if (!newPwd.equals(matchNewPwd)) {
                    showToast("两次密码不一致");
                    return;
                }
                if (JudgeUtils.judgePwd(this, newPwd)) {
                    JSONObject json = new JSONObject();
                    // 0 when no user id is stored.
                    int id = MyApplication.spUtilsInfo.getInt("userid", 0);
                    try {
                        json.put("id", id);
                        // The passwords are sent as typed, not trimmed like the copies checked
                        // above, while the code is trimmed.
                        json.put("oldpw", mOldpwdEdit.getText().toString());
                        json.put("newpw", mNewpwdEdit.getText().toString());
                        json.put("yzm", mCodeEdit.getText().toString().trim());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    updatePwdPresenter.UpdatePwd(json.toString());
                }
                break;
            case R.id.getcode_text:
                // The same checks as submit, plus the Validator format check, run before a code is
                // requested, so a code is only sent once the new password passes them.
                if (TextUtils.isEmpty(oldPwd)) {
                    showToast("旧密码不能为空");
                    return;
                } else if (TextUtils.isEmpty(matchNewPwd)) {
                    showToast("新密码不能为空");
                    return;
                } else if (!newPwd.equals(matchNewPwd)) {
                    showToast("两次密码不一致");
                    return;
                }
                if (!Validator.isNumLetterPassword(matchNewPwd)) {
                    showToast("密码是6-16位字母和数字的组合，请检查");
                    return;
                }
                JSONObject json = new JSONObject();
                try {
                    // Only the stored mobile is sent; with nothing stored it is the empty string.
                    json.put("mobile", mobile);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                updatePwdCodePresenter.getUpdatePwdCode(json.toString());
                break;
            default:
                break;
        }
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
    public void showToast(String string) {
        ToastUtils.showToast(this, string);
    }

    @Override
    public void showStringResult(String string) {
        // null means no result; any non-null string, even an empty one, counts as success.
        if (string == null) return;
        showToast("密码修改成功");
        // Clears the in-memory token and login flag and the stored flag, so the user must log in
        // again.
        MyApplication.TOKEN = "";
        MyApplication.islogin = false;
        MyApplication.spUtilsInfo.putBoolean("islogin", false);
        // Every tracked activity is finished first, then the login screen is started.
        ActivityStackManager.getManager().finishAllActivity();
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown so it no longer updates the text after the screen is
        // destroyed.
        if (countTimer != null) {
            countTimer.cancel();
        }
        super.onDestroy();
    }

    private UpdatePwdCodePresenter updatePwdCodePresenter;
    /**
     * A second view for the code presenter; its showToast is empty, so presenter messages for the
     * code request are not shown, while loading uses the shared dialog.
     */
    private IStringView codeView = new IStringView() {
        @Override
        public void showLoading() {
            loadingDialog.show();
        }

        @Override
        public void closeLoading() {
            loadingDialog.dismiss();
        }

        @Override
        public void showToast(String string) {

        }

        @Override
        public void showStringResult(String string) {
            // An empty or null result starts no countdown and shows no toast.
            if (TextUtils.isEmpty(string)) return;
            codeString = string;
            UpdatePwdActivity.this.showToast("验证码已发送");
            // The old countdown is cancelled before a new one starts, so two timers never drive
            // the same text.
            if (countTimer != null) {
                countTimer.cancel();
            }
            countTimer = new MyCountTimer(mGetcodeText);
            countTimer.start();
        }


    };
}
