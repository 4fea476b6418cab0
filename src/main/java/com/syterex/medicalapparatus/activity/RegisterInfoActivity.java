/*
 * Collects a new user's contact details, validates them, and sends them as JSON through
 * RegisterPresenter. A non-null register result immediately triggers a login through
 * LoginPresenter with the same password. The account mobile, password and typeName come from the
 * launching Intent in initView. Province and city are held in fields set by the area dialog
 * callback and read when the register payload is built. After a non-null login result, the form
 * values are saved to MyApplication.spUtilsInfo and the user is sent on to MainActivity or
 * RegisterSettingActivity, and this screen finishes.
 */
package com.syterex.medicalapparatus.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syterex.medicalapparatus.MainActivity;
import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.bean.UserBean;
import com.syterex.medicalapparatus.customview.AreaBottomDialog;
import com.syterex.medicalapparatus.customview.LoadingDialog;
import com.syterex.medicalapparatus.mvp.iface.IRegisterView;
import com.syterex.medicalapparatus.mvp.iface.IUserView;
import com.syterex.medicalapparatus.mvp.presenter.LoginPresenter;
import com.syterex.medicalapparatus.mvp.presenter.RegisterPresenter;
import com.syterex.medicalapparatus.utils.DeviceUtils;
import com.syterex.medicalapparatus.utils.JudgeUtils;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;

public class RegisterInfoActivity extends BaseActivity implements View.OnClickListener, AreaBottomDialog.SettingAreaListener, IRegisterView, IUserView {

    @BindView(R.id.titlebar)
    RelativeLayout titlebar;
    @BindView(R.id.myinfo_address_et)
    EditText mAddressTextView;
    @BindView(R.id.myinfo_name_edit)
    EditText mEditName;
    @BindView(R.id.myinfo_company_edit)
    EditText mEditCompany;
    @BindView(R.id.myinfo_address_edit)
    EditText mEditDetialAddress;
    @BindView(R.id.myinfo_mobile_edit)
    EditText mEditMobile;
    @BindView(R.id.myinfo_tel_edit)
    EditText mEditTel;
    @BindView(R.id.myinfo_qq_edit)
    EditText mEditQQ;
    @BindView(R.id.myinfo_wx_edit)
    EditText mEditWX;
    @BindView(R.id.myinfo_email_edit)
    EditText mEditEmail;
    @BindView(R.id.myinfo_qianming_edit)
    EditText mEditJieshao;
    @BindView(R.id.myinfo_btn)
    Button mBtnNext;

    /**
     * Built during field initialization with this activity as the view, so register results come
     * back through showRegisterResult and login results through showLoginResult.
     */
    private RegisterPresenter mRegisterPresenter = new RegisterPresenter(this, this);
    private LoadingDialog mLoadingDialog;
    /**
     * The mobile extra becomes accountname in the register payload, and pwd is reused for the
     * automatic login after registration.
     */
    private String mobile;
    private String pwd;
    /**
     * Province and city stay null until onSettingArea receives two non-empty values; Register puts
     * them into the payload as they are.
     */
    private String province;
    private String city;
    private LoginPresenter loginPresenter = new LoginPresenter(this, this);
    /**
     * The dialog is created on the first tap of the address field and reused on later taps.
     */
    private AreaBottomDialog areaBottomDialog;
    private String typeName;

    @Override
    protected int getLayout() {
        return R.layout.activity_myinfo;
    }

    @Override
    protected void initView() {
        // The back icon and the left text both route to onClick, where tv_left and img_left finish
        // the activity.
        TitlebarBuildUtils titlebarBuildUtils=new TitlebarBuildUtils(titlebar);
        titlebarBuildUtils.setLeftIcon(R.mipmap.icon_back)
        .setLeftText("联系方式")
        .setLeftTextListening(this)
        .setLeftIconListening(this);
        mLoadingDialog = new LoadingDialog(this, true);
        mobile = getIntent().getStringExtra("mobile");
        pwd = getIntent().getStringExtra("pwd");
        typeName = getIntent().getStringExtra("typeName");
    }

    @Override
    protected void initData() {
        mEditMobile.setText(TextUtils.isEmpty(mobile)?"":mobile);
    }

    @Override
    protected void initListener() {
        // The address EditText works as a button that opens the area picker; its text is filled by
        // onSettingArea and only checked for emptiness during validation.
        mAddressTextView.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_left:
            case R.id.img_left:
                finish();
                break;
            case R.id.myinfo_address_et:
                if (areaBottomDialog==null){
                    areaBottomDialog = new AreaBottomDialog(this);
                    areaBottomDialog.setOnSettingAreaListener(this);
                    areaBottomDialog.show();
                }else {
                    areaBottomDialog.setOnSettingAreaListener(this);
                    areaBottomDialog.show();
                }
                break;
            case R.id.myinfo_btn:
                // Checks run in order and stop at the first failure with a toast. Only name, area
                // and mobile are required; landline, QQ and email are validated only when
                // non-empty.
                if (TextUtils.isEmpty(mEditName.getText().toString())){
                    showToast("请输入姓名");
                    return;
                }

                if (TextUtils.isEmpty(mAddressTextView.getText().toString())){
                    showToast("请选择省份");
                    return;
                }

                if (TextUtils.isEmpty(mEditMobile.getText().toString())){
                    showToast("请输入移动电话");
                    return;
                }

                // The mobile field may hold several numbers separated by "|", for example
                // "13800000000|13900000000", which splits into two entries that must each pass
                // isMobile. The pipe is escaped because split takes a regex, and only the whole
                // string is trimmed, not each part.
                String[] phoneTemp = mEditMobile.getText().toString().trim().split("\\|");

                for (int i=0;i<phoneTemp.length;i++){
                    if (!JudgeUtils.isMobile(phoneTemp[i])){
                        showToast("请输入正确的移动电话");
                        return;
                    }
                }

                // Landline numbers use the same "|" separated format, each checked with isPhone.
                if (!TextUtils.isEmpty(mEditTel.getText().toString().trim())){
                    String[] telTemp = mEditTel.getText().toString().trim().split("\\|");
                    for (int i=0;i<telTemp.length;i++){
                        if (!JudgeUtils.isPhone(telTemp[i])){
                            showToast("请输入正确的固定电话");
                            return;
                        }
                    }
                }

                if (!TextUtils.isEmpty(mEditQQ.getText().toString().trim())&&!JudgeUtils.judgeQQ(mEditQQ.getText().toString().trim())){
                    showToast("请输入正确的QQ号");
                    return;
                }

                if (!TextUtils.isEmpty(mEditEmail.getText().toString().trim())&&!JudgeUtils.judgeEmail(mEditEmail.getText().toString().trim())){
                    showToast("请输入正确的邮箱地址");
                    return;
                }

                Register();
                break;
            default:
                break;
        }

    }

    /**
     * The payload's accountname comes from the Intent extra, not from the editable mobile field,
     * which instead goes into linktel.
     */
    private void Register() {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("accountname",mobile);
            jsonObject.put("accountpw",pwd);
            jsonObject.put("realname",mEditName.getText().toString().trim());
            jsonObject.put("company",mEditCompany.getText().toString().trim());
            jsonObject.put("province",province);
            jsonObject.put("city",city);
            jsonObject.put("address",mEditDetialAddress.getText().toString().trim());
            // linktel joins the untrimmed landline and mobile text with "|". For example, an empty
            // landline and mobile "13800000000" give "|13800000000".
            jsonObject.put("linktel",mEditTel.getText().toString()+"|"+mEditMobile.getText().toString());
            jsonObject.put("email",mEditEmail.getText().toString().trim());
            jsonObject.put("qqnum",mEditQQ.getText().toString().trim());
            jsonObject.put("weixinnum",mEditWX.getText().toString().trim());
            jsonObject.put("jieshao",mEditJieshao.getText().toString().trim());
            jsonObject.put("loginmobileguid",DeviceUtils.getUniqueId(this));
            jsonObject.put("compclass",typeName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mRegisterPresenter.register(jsonObject.toString());
    }

    @Override
    public void onSettingArea(String province, String city) {
        if (TextUtils.isEmpty(province)||TextUtils.isEmpty(city)){
            return;
        }
        this.province=province;
        this.city=city;
        if (province.equals(city)){
            mAddressTextView.setText(city);
        }else {
            mAddressTextView.setText(province+city);
        }
    }

    @Override
    public void showLoading() {
        mLoadingDialog.show();
    }

    @Override
    public void closeLoading() {
        mLoadingDialog.dismiss();
    }

    @Override
    public void showToast(String str) {
        ToastUtils.showToast(this,str);
    }

    @Override
    public void showRegisterResult(UserBean userBean) {
        if (userBean==null){ return;}
        showToast("注册成功，正在自动登录");
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("accountname",userBean.getAccountName());
            jsonObject.put("accountpw",pwd);
            jsonObject.put("loginmobileguid",DeviceUtils.getUniqueId(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loginPresenter.Login(jsonObject.toString());
    }


    @Override
    public void showLoginResult(UserBean userBean) {
        if (userBean==null){ return;}
        MyApplication.spUtilsInfo.putString("name",mEditName.getText().toString().trim());

        MyApplication.spUtilsInfo.putString("company",mEditCompany.getText().toString().trim());
        MyApplication.spUtilsInfo.putString("area",mAddressTextView.getText().toString().trim());
        MyApplication.spUtilsInfo.putString("address",mEditDetialAddress.getText().toString().trim());
        MyApplication.spUtilsInfo.putString("linktel",mEditMobile.getText().toString().trim());
        MyApplication.spUtilsInfo.putString("qq",mEditQQ.getText().toString().trim());
        MyApplication.spUtilsInfo.putString("wx",mEditWX.getText().toString().trim());
        MyApplication.spUtilsInfo.putString("email",mEditEmail.getText().toString().trim());
        MyApplication.spUtilsInfo.putString("qianming",mEditJieshao.getText().toString().trim());

        // getIsPerfectDL picks the destination: true goes to MainActivity, false goes to
        // RegisterSettingActivity to finish setting up the profile.
        if (userBean.getIsPerfectDL()){
            startActivity(new Intent(this,MainActivity.class));
        }else {
            startActivity(new Intent(this,RegisterSettingActivity.class));
        }
        // Finishing removes this form from the back stack once the user has moved on.
        finish();
    }
}
