/*
 * Runs the sign-up screen: it collects phone, password, SMS code, name, company, identity and
 * province, registers the account, then logs in at once with the same credentials. Identity and
 * province come back from two picker screens through onActivityResult and are kept in dailitype
 * and ZsArea, which the register button checks before the phone and password. The code button
 * sends the phone number to codePresenter, whose reply arrives in showStringResult and starts a
 * countdown on that button. A non-null reply in showRegisterResult starts loginPresenter, and
 * showLoginResult saves profile values, opens the next screen and closes this one.
 */
package com.syterex.medicalapparatus.activity;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syterex.medicalapparatus.MainActivity;
import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.bean.UserBean;
import com.syterex.medicalapparatus.customview.ClearEditText;
import com.syterex.medicalapparatus.customview.LoadingDialog;
import com.syterex.medicalapparatus.customview.MyCountTimer;
import com.syterex.medicalapparatus.mvp.iface.IRegisterView;
import com.syterex.medicalapparatus.mvp.iface.IStringView;
import com.syterex.medicalapparatus.mvp.iface.IUserView;
import com.syterex.medicalapparatus.mvp.presenter.LoginPresenter;
import com.syterex.medicalapparatus.mvp.presenter.RegisterCodePresenter;
import com.syterex.medicalapparatus.mvp.presenter.RegisterPresenter;
import com.syterex.medicalapparatus.utils.DeviceUtils;
import com.syterex.medicalapparatus.utils.JudgeUtils;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;
import com.lanrenia.common.utils.UIUtils;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;

/**
 * 注册
 */

public class RegisterActivity extends BaseActivity implements View.OnClickListener, IStringView, IRegisterView, IUserView {

    @BindView(R.id.titlebar)
    RelativeLayout titlebar;
    @BindView(R.id.register_phone_edit)
    ClearEditText mEditPhone;
    @BindView(R.id.register_password_edit)
    ClearEditText mEditPwd;
    @BindView(R.id.register_code_edit)
    ClearEditText mEditCode;
    @BindView(R.id.register_getCode_tv)
    TextView mGetCodeTextView;
    @BindView(R.id.register_btn)
    Button mBtnRegister;
    @BindView(R.id.tv_link)
    TextView tv_link;
    @BindView(R.id.register_name_edit)
    ClearEditText mEditName;
    @BindView(R.id.register_company_edit)
    ClearEditText mEditCompany;
    @BindView(R.id.register_identity_tv)
    TextView mTvIdentity;
    @BindView(R.id.register_province_tv)
    TextView mTvProvince;
    @BindView(R.id.checkbox)
    CheckBox checkbox;

    //发送验证码Presenter
    private RegisterCodePresenter codePresenter = new RegisterCodePresenter(this, this);
    //验证码
    private String codeString = "";
    //省份
    private String ZsArea = "";
    //身份选择
    private String dailitype = "";
    //注册Presenter
    private RegisterPresenter mRegisterPresenter = new RegisterPresenter(this, this);
    //登录Presenter
    private LoginPresenter loginPresenter = new LoginPresenter(this, this);

    /**
     * Shown and dismissed only through showLoading and closeLoading, which the presenters call
     * around their requests.
     */
    private LoadingDialog loadingDialog;
    /**
     * Holds at most one running countdown: each new code reply cancels the old one before
     * replacing it, and onDestroy cancels the last one.
     */
    private MyCountTimer countTimer;

    @Override
    protected int getLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {

        // Created here rather than at field time, so the dialog is built once the activity is
        // being set up.
        loadingDialog = new LoadingDialog(this, true);

        // Both the back arrow and the left title text route to onClick, where the img_left and
        // tv_left ids close the screen.
        new TitlebarBuildUtils(titlebar).setLeftText("免费注册").setLeftIcon(R.mipmap.icon_back)
                .setLeftTextListening(this)
                .setLeftIconListening(this);

        setTextLinkClick(tv_link);
    }


    private void setTextLinkClick(TextView tv_link) {
        // Without LinkMovementMethod the ClickableSpans would be drawn but taps on them would not
        // reach onClick.
        tv_link.setMovementMethod(LinkMovementMethod.getInstance());
        // Span offsets count characters of this literal: 0 to 6 covers the first bracketed title
        // (six characters, end exclusive), the joining character sits at 6, and 7 to 13 covers the
        // second title, so changing the text means changing both ranges.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("《用户协议》和《隐私政策》");
        // 设置点击跳转
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                jumpToH5("用户协议", "http://app.portal.example/home/Agreement");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(UIUtils.getColor(R.color.color_2f5cb2));
            }
        }, 0, 6, 0);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                jumpToH5("隐私政策", "http://app.portal.example/home/PrivateAgreement");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(UIUtils.getColor(R.color.color_2f5cb2));
            }
        }, 7, 13, 0);
        tv_link.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
        tv_link.setVisibility(View.VISIBLE);
    }

    /**
     * The title and url extras are read by WebBaseActivity under these exact keys.
     */
    private void jumpToH5(String titleStr, String url) {
        Intent intent = new Intent(RegisterActivity.this, WebBaseActivity.class);
        intent.putExtra("title", titleStr);
        intent.putExtra("url", url);
        startActivity(intent);
    }


    @Override
    protected void initData() {
    }

    /**
     * All four clickable views share this activity's onClick, which dispatches on view id.
     */
    @Override
    protected void initListener() {
        mGetCodeTextView.setOnClickListener(this);
        mBtnRegister.setOnClickListener(this);
        mTvProvince.setOnClickListener(this);
        mTvIdentity.setOnClickListener(this);

        // One listener instance serves every input field, so Enter behaves the same in each.
        mEditCode.setOnKeyListener(onKey);
        mEditPhone.setOnKeyListener(onKey);
        mEditCompany.setOnKeyListener(onKey);
        mEditName.setOnKeyListener(onKey);
        mEditPwd.setOnKeyListener(onKey);
    }


    /**
     * Register-button checks run in a fixed order and stop at the first failure, each showing its
     * own toast: name, identity, province, then phone and password, then the agreement checkbox.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {

            case R.id.img_left:
            case R.id.tv_left:
                finish();
                break;
            case R.id.register_getCode_tv:
                String phone = mEditPhone.getText().toString();
                // A JSONException is not expected for a plain string put, so the request is still
                // sent with whatever the object holds.
                if (JudgeUtils.judgePhone(this, phone)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("mobile", mEditPhone.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    codePresenter.getRegisterCode(jsonObject.toString());
                }
                break;
            // Identity and province are checked through the saved strings, not the TextViews,
            // because only a picker result sets them.
            case R.id.register_btn:
                if (TextUtils.isEmpty(mEditName.getText().toString().trim())) {
                    ToastUtils.showToast(this, "请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(dailitype)) {
                    ToastUtils.showToast(this, "请选择您的身份");
                    return;
                }
                if (TextUtils.isEmpty(ZsArea)) {
                    ToastUtils.showToast(this, "请选择您的省份");
                    return;
                }

                String phone1 = mEditPhone.getText().toString().trim();
                String pwd1 = mEditPwd.getText().toString().trim();
                String code = mEditCode.getText().toString().trim();

                if (JudgeUtils.judgePhone(this, phone1) && JudgeUtils.judgePwd(this, pwd1)) {

                    // The agreement box is checked only after phone and password pass, so an
                    // unticked box is reported last.
                    if (!checkbox.isChecked()) {
                        ToastUtils.showToast(MyApplication.getContext(), "请先勾选同意按钮");
                        return;
                    }
                    Register();
                }
                break;
            case R.id.register_identity_tv:
                intent = new Intent(this, RegisterIdentityActivity.class);
                intent.putExtra("dailitype", dailitype);
                // Request code 2 marks the identity picker when its answer comes back in
                // onActivityResult; the current choice is passed so the picker can see it.
                startActivityForResult(intent, 2);
                break;
            case R.id.register_province_tv:
                intent = new Intent(this, ProvinceSeleteActivity.class);
                intent.putExtra("isSingle", true);
                intent.putExtra("result", ZsArea);
                // Request code 1 marks the province picker; isSingle asks for one province, and
                // the current one is passed under result.
                startActivityForResult(intent, 1);
                break;
        }
    }

    // 回车时收起软键盘
    View.OnKeyListener onKey = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // No check on the event action is made, so both the press and the release of Enter are
            // consumed and neither reaches the field.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                InputMethodManager inputManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager.isActive()) {
                    inputManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                // Returning true stops Enter from inserting a new line or moving focus.
                return true;
            }
            return false;
        }
    };


    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }


    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void closeLoading() {
        loadingDialog.dismiss();
    }

    //验证码返回
    @Override
    public void showStringResult(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        codeString = result;
        showToast("验证码已发送");
        // Cancelling first prevents two timers from writing to the same TextView after repeated
        // sends.
        if (countTimer != null) {
            countTimer.cancel();
        }
        countTimer = new MyCountTimer(mGetCodeTextView);
        countTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it does not keep updating a view of a destroyed activity.
        if (countTimer != null) {
            countTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both pickers answer with result code 1; the request code then tells which one replied,
        // and any other result code, such as a cancelled picker, leaves the choices unchanged.
        if (resultCode == 1 && data != null) {
            if (requestCode == 1) {
                ZsArea = data.getStringExtra("result");
                mTvProvince.setText(ZsArea);
            } else if (requestCode == 2) {
                dailitype = data.getStringExtra("dailitype");
                mTvIdentity.setText(dailitype);
            }
        }
    }


    /**
     * 注册
     */
    private void Register() {
        // Keys match the register request fields; province is read from the TextView, which
        // onActivityResult keeps equal to ZsArea.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("accountname", mEditPhone.getText().toString().trim());
            jsonObject.put("accountpw", mEditPwd.getText().toString().trim());
            jsonObject.put("realname", mEditName.getText().toString().trim());
            jsonObject.put("company", mEditCompany.getText().toString().trim());
            jsonObject.put("province", mTvProvince.getText().toString().trim());
            // The same device id is sent again with the automatic login in showRegisterResult.
            jsonObject.put("loginmobileguid", DeviceUtils.getUniqueId(this));
            // Unlike the other fields the phone here is not trimmed and is prefixed with a pipe
            // character.
            jsonObject.put("linktel", "|" + mEditPhone.getText().toString());
            jsonObject.put("compclass", dailitype);
            jsonObject.put("yzm", mEditCode.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mRegisterPresenter.register(jsonObject.toString());
    }

    @Override
    public void showLoginResult(UserBean result) {
        if (result == null) {
            return;
        }
        // Saved from the current inputs, not from the server reply, so the stored name, company
        // and area are what the user typed.
        MyApplication.spUtilsInfo.putString("name", mEditName.getText().toString().trim());
        MyApplication.spUtilsInfo.putString("company", mEditCompany.getText().toString().trim());
        MyApplication.spUtilsInfo.putString("area", mTvProvince.getText().toString().trim());
        // A complete profile goes straight to the main screen; otherwise the settings screen
        // receives the company name to continue.
        if (result.getIsPerfectDL()) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            Intent intent = new Intent(this, RegisterSettingActivity.class);
            intent.putExtra("company", mEditCompany.getText().toString().trim());
            startActivity(intent);
        }
        // Closing here removes the sign-up screen from the back stack in either branch.
        finish();
    }

    @Override
    public void showRegisterResult(UserBean result) {
        // A null result means registration did not succeed, so no login is attempted.
        if (result == null) {
            return;
        }
        showToast("注册成功，正在自动登录");

        // Logs in with the phone and password still in the fields, so they must not be cleared
        // between register and login.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("accountname", mEditPhone.getText().toString().trim());
            jsonObject.put("accountpw", mEditPwd.getText().toString().trim());
            jsonObject.put("loginmobileguid", DeviceUtils.getUniqueId(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        loginPresenter.Login(jsonObject.toString());
    }
}
