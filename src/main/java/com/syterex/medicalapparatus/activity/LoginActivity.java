/*
 * Login screen: collects phone and password, requires the agreement checkbox, and sends a JSON
 * body through LoginPresenter, whose answer arrives in showLoginResult. That method opens the main
 * screen or RegisterSettingActivity and registers JPush tags and an alias for the account. start()
 * launches the screen with a KICK_OUT flag; onParseIntent, called from initView, reads it and
 * shows a dialog naming the kind of client that caused the kick. initData fills in the saved
 * mobile number and starts a province fetch.
 */
package com.syterex.medicalapparatus.activity;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.syterex.medicalapparatus.MainActivity;
import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.bean.UserBean;
import com.syterex.medicalapparatus.customview.ClearEditText;
import com.syterex.medicalapparatus.customview.LoadingDialog;
import com.syterex.medicalapparatus.mvp.iface.IUserView;
import com.syterex.medicalapparatus.mvp.presenter.LoginPresenter;
import com.syterex.medicalapparatus.mvp.presenter.ProvincePresenter;
import com.syterex.medicalapparatus.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.syterex.medicalapparatus.utils.DeviceUtils;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;
import com.lanrenia.common.utils.UIUtils;

import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener, IUserView {
    RelativeLayout titlebar;
    ClearEditText mEditPhone;
    ClearEditText mEditPassword;
    Button mBtnLogin;
    TextView mJieshaoTextView;
    CheckBox checkbox;
    TextView tv_link;

    private LoadingDialog loadingDialog;
    private LoginPresenter loginPresenter = new LoginPresenter(this, this);
    /**
     * Intent extra key shared by start and onParseIntent.
     */
    private static final String KICK_OUT = "KICK_OUT";

    /**
     * Plain entry point: opens the screen without the kicked-out dialog.
     */
    public static void start(Context context) {
        start(context, false);
    }

    public static void start(Context context, boolean isKickOut) {
        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TOP removes activities above an existing LoginActivity in the task; with
        // SINGLE_TOP that instance is reused rather than recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(KICK_OUT, isKickOut);
        context.startActivity(intent);
    }

    private void onParseIntent() {
        Intent intent = getIntent();
        if (intent.getBooleanExtra(KICK_OUT, false)) {
            int type = NIMClient.getService(AuthService.class).getKickedClientType();
            String client;
            // 被踢下线时对方的客户端类型
            switch (type) {
                // Codes 4, 16 and 32 each get their own label; any other code, including 0, falls
                // to the default label.
                case 4:
                    client = "电脑端";
                    break;
                case 16:
                    client = "网页端";
                    break;
                case 32:
                    client = "服务端";
                    break;
                default:
                    client = "移动端";
                    break;
            }

            // The chosen label fills the %s in kickout_content.
            EasyAlertDialogHelper.showOneButtonDiolag(LoginActivity.this,
                    getString(R.string.kickout_notify),
                    String.format(getString(R.string.kickout_content), client),
                    getString(R.string.ok), true, null);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        loadingDialog = new LoadingDialog(this, true);
        new TitlebarBuildUtils(titlebar)
                .setLeftText("免费注册")
                .setRightText("遇到问题？")
                .setLeftTextListening(this)
                .setRightTextListening(this);
        // JPush tags and alias are set to null here before any login; showLoginResult sets real
        // values after success.
        JPushInterface.setTags(getApplicationContext(), 1, null);
        JPushInterface.setAlias(getApplicationContext(), 1, null);
        setTextLinkClick(tv_link);
        onParseIntent();
    }

    private void setTextLinkClick(TextView textView) {
        // Without LinkMovementMethod the ClickableSpans would draw but never receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("《用户协议》和《隐私政策》");
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                jumpToH5("用户协议", "http://app.portal.example/home/Agreement");

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super keeps the default link styling, then only the color is replaced.
                super.updateDrawState(ds);
                //方法重新设置颜色
                ds.setColor(UIUtils.getColor(R.color.color_2f5cb2));
            }
        };
        // The text is 13 characters: the first bracketed title occupies 0 to 5, so the span [0, 6)
        // covers it; index 6 is the joining character.
        spannableString.setSpan(clickableSpan2, 0, 6, 0);

        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                jumpToH5("隐私政策", "http://app.portal.example/home/PrivateAgreement");

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //方法重新设置颜色
                ds.setColor(UIUtils.getColor(R.color.color_2f5cb2));
            }
        };
        // The second bracketed title occupies 7 to 12, so [7, 13) runs to the end of the text.
        spannableString.setSpan(clickableSpan3, 7, 13, 0);
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
        textView.setVisibility(View.VISIBLE);
    }

    private void jumpToH5(String h5Title, String url) {
        // WebBaseActivity reads the "title" and "url" extras set here.
        Intent intent = new Intent(this, WebBaseActivity.class);
        intent.putExtra("title", h5Title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    protected void initData() {
        // Pre-fills the last stored mobile and puts the cursor at its end.
        String mobile = MyApplication.spUtilsData.getString("mobile", "");
        if (!TextUtils.isEmpty(mobile)) {
            mEditPhone.setText(mobile);
            mEditPhone.setSelection(mobile.length());
        }
        // Fills the cached province list (spUtilsData "province") that the area pickers read.
        new ProvincePresenter(null, this).getProvince();
    }

    @Override
    protected void initListener() {
        mJieshaoTextView.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                //免费注册
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_right:
                //遇到问题
                startActivity(new Intent(this, LoginQuestionActivity.class));
                break;
            case R.id.login_jieshao_tv:
                //介绍界面
                startActivity(new Intent(this, GuildeActivity.class));
                finish();
                break;
            case R.id.login_btn:
                //登录
                if (!checkbox.isChecked()) {
                    ToastUtils.showToast(MyApplication.getContext(), "请先勾选同意按钮");
                    return;
                }
                // Input is trimmed, so a password of only spaces counts as empty.
                String phone = mEditPhone.getText().toString().trim();
                String pwd = mEditPassword.getText().toString().trim();
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
                    showToast("用户名或密码不能为空");
                } else {
                    // Body: {"accountname": phone, "accountpw": pwd, "loginmobileguid": device
                    // id}.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("accountname", phone);
                        jsonObject.put("accountpw", pwd);
                        jsonObject.put("loginmobileguid", DeviceUtils.getUniqueId(this));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // LoginPresenter answers through showLoading, closeLoading, showToast and
                    // showLoginResult.
                    loginPresenter.Login(jsonObject.toString());
                }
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
    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void showLoginResult(UserBean userBean) {
        // A null result ends here silently: no navigation, no push registration.
        if (userBean == null) {
            return;
        }
        // getIsPerfectDL picks the next screen: the main screen when true, otherwise
        // RegisterSettingActivity.
        if (userBean.getIsPerfectDL()) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, RegisterSettingActivity.class));
        }
        //绑定极光推送标签
        Set<String> tagList = new LinkedHashSet<>();
        // Empty fields are skipped and the LinkedHashSet drops repeats: compClass empty, province
        // "A", city "A", flag 2 gives {A, Flag2, Android}.
        if (!TextUtils.isEmpty(userBean.getCompClass())) {
            tagList.add(userBean.getCompClass());
        }
        if (!TextUtils.isEmpty(userBean.getProvince())) {
            tagList.add(userBean.getProvince());
        }
        if (!TextUtils.isEmpty(userBean.getCity())) {
            tagList.add(userBean.getCity());
        }
        tagList.add("Flag" + userBean.getFlag());
        tagList.add("Android");
        //绑定极光推送别名
        String accountName = "ylqx_" + userBean.getAccountName();

        JPushInterface.setTags(getApplicationContext(), 1, tagList);
        JPushInterface.setAlias(getApplicationContext(), 1, accountName);

        showToast("登陆成功");
        // Closing after starting the next screen removes login from the back stack.
        finish();
    }
}
