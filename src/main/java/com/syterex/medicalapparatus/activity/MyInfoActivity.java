/*
 * Shows and saves the signed-in user's contact details: name, company, area, address, mobile and
 * landline numbers, QQ, WeChat, email, a self-introduction and an "open" flag. initData first
 * fills the form from the values cached in MyApplication.spUtilsInfo, then asks
 * GetUserInfoDetialPresenter for fresh details, which arrive at the inner userView and overwrite
 * the form. Saving validates the form, builds a JSON body and hands it to UpdateInfoPresenter,
 * whose callbacks land on the activity's own IUserView methods. On success, showLoginResult writes
 * the returned values back to the cache and closes the screen. The province, city and isopen
 * fields are shared by the detail fetch, the area dialog, the toggle and the save.
 */
package com.syterex.medicalapparatus.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.bean.UserBean;
import com.syterex.medicalapparatus.customview.AreaBottomDialog;
import com.syterex.medicalapparatus.customview.LoadingDialog;
import com.syterex.medicalapparatus.mvp.iface.IUserView;
import com.syterex.medicalapparatus.mvp.presenter.GetUserInfoDetialPresenter;
import com.syterex.medicalapparatus.mvp.presenter.UpdateInfoPresenter;
import com.syterex.medicalapparatus.utils.JudgeUtils;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;
import com.lanrenia.common.utils.Validator;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;

public class MyInfoActivity extends BaseActivity implements View.OnClickListener, AreaBottomDialog.SettingAreaListener, IUserView {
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
    Button mBtnSubmit;
    @BindView(R.id.isopen_img)
    ImageView IvOpen;
    private AreaBottomDialog areaBottomDialog;
    /**
     * The activity itself is passed as the view, so this presenter's loading, toast and result
     * callbacks reach showLoading, closeLoading, showToast and showLoginResult below.
     */
    private UpdateInfoPresenter updateInfoPresenter = new UpdateInfoPresenter(this, this);
    /**
     * Set by the detail fetch, the area dialog or a successful save, and sent as-is by the save.
     */
    private String province;
    private String city;
    /**
     * Local state of the open toggle; sent with the save and cached only after the save succeeds.
     */
    private boolean isopen;
    private LoadingDialog mLoadingDialog;
    private GetUserInfoDetialPresenter userDetialPresenter;
    @Override
    protected void initView() {
        new TitlebarBuildUtils(titlebar)
                .setLeftIcon(R.mipmap.icon_back)
                .setLeftText("联系方式")
                .setLeftTextListening(this)
                .setLeftIconListening(this);
        mBtnSubmit.setText("保存");
        mLoadingDialog = new LoadingDialog(this, true);
        // Given userView rather than this, so detail results fill the form instead of running the
        // save-success handler that closes the screen.
        userDetialPresenter = new GetUserInfoDetialPresenter(userView, this);
    }


    @Override
    protected void initData() {
        mEditName.setText(MyApplication.spUtilsInfo.getString("name", ""));
        mEditCompany.setText(MyApplication.spUtilsInfo.getString("company", ""));
        mEditDetialAddress.setText(MyApplication.spUtilsInfo.getString("address", ""));
        mEditQQ.setText(MyApplication.spUtilsInfo.getString("qq", ""));
        mEditWX.setText(MyApplication.spUtilsInfo.getString("wx", ""));
        mEditEmail.setText(MyApplication.spUtilsInfo.getString("email", ""));
        mEditJieshao.setText(MyApplication.spUtilsInfo.getString("qianming", ""));
        String area = MyApplication.spUtilsInfo.getString("area", "");
        isopen = MyApplication.spUtilsInfo.getBoolean("isopen", false);
        // The cached area is "P" or "P,C", as written by showLoginResult; one part is shown as-is,
        // and two parts are joined with no separator, e.g. "P,C" shows "PC".
        if (!TextUtils.isEmpty(area)) {
            String[] areaAddress = area.split(",");
            if (areaAddress.length == 1) {
                mAddressTextView.setText(areaAddress[0]);
            } else {
                mAddressTextView.setText(areaAddress[0] + areaAddress[1]);
            }

        }
        // Stored numbers are "|"-separated; split them into mobile and landline lists
        String tel = MyApplication.spUtilsInfo.getString("linktel", "");
        String[] telArry = tel.split("\\|");
        String telLink = "";
        String moblieLink = "";
        // Each part goes to the mobile list if JudgeUtils.isMobile accepts it, otherwise to the
        // landline list, with a trailing comma that is stripped below. For example, "T|M1|M2",
        // with M1 and M2 accepted, gives landline "T" and mobile "M1,M2".
        for (int i = 0; i < telArry.length; i++) {
            if (JudgeUtils.isMobile(telArry[i])) {
                moblieLink = moblieLink + telArry[i] + ",";
            } else {
                telLink = telLink + telArry[i] + ",";
            }
        }
        if (!TextUtils.isEmpty(moblieLink)) {
            mEditMobile.setText(moblieLink.substring(0, moblieLink.length() - 1));
        }
        if (!TextUtils.isEmpty(telLink)) {
            mEditTel.setText(telLink.substring(0, telLink.length() - 1));
        }
        // Reflects the cached flag until the detail fetch replaces it.
        IvOpen.setBackgroundResource(isopen ? R.mipmap.open_icon : R.mipmap.close_icon);
        // Its result replaces the cached values just put in the form.
        userDetialPresenter.getUserInfo();
    }

    @Override
    protected void initListener() {
        mAddressTextView.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        IvOpen.setOnClickListener(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_myinfo;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
            case R.id.img_left:
                finish();
                break;
            case R.id.myinfo_address_et:
                // The dialog is built once and reused; the listener is set again on each open.
                if (areaBottomDialog == null) {
                    areaBottomDialog = new AreaBottomDialog(MyInfoActivity.this);
                    areaBottomDialog.setOnSettingAreaListener(this);
                    areaBottomDialog.show();
                } else {
                    areaBottomDialog.setOnSettingAreaListener(this);
                    areaBottomDialog.show();
                }
                break;
            case R.id.myinfo_btn:
                // Checks run in order, and the first failure shows a toast and returns without
                // sending. Name and mobile are required. QQ and email are only checked when
                // non-empty after trimming.
                if (TextUtils.isEmpty(mEditName.getText().toString())) {
                    showToast("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(mEditMobile.getText().toString())) {
                    showToast("请输入移动电话");
                    return;
                }
                if (!Validator.isMobile(mEditMobile.getText().toString())) {
                    showToast("移动电话格式有误，请重新输入");
                    return;
                }
                if (!TextUtils.isEmpty(mEditQQ.getText().toString().trim())) {
                    if (!JudgeUtils.judgeQQ(mEditQQ.getText().toString().trim())) {
                        showToast("请输入正确的QQ号");
                        return;
                    }
                }
                if (!TextUtils.isEmpty(mEditEmail.getText().toString().trim())) {
                    if (!JudgeUtils.judgeEmail(mEditEmail.getText().toString().trim())) {
                        showToast("请输入正确的邮箱地址");
                        return;
                    }
                }
                JSONObject params = new JSONObject();
                try {
                    // A missing cached user id is sent as 0.
                    params.put("id", MyApplication.spUtilsInfo.getInt("userid", 0));
                    params.put("realname", mEditName.getText().toString().trim());
                    params.put("company", mEditCompany.getText().toString().trim());
                    // province and city stay null until the detail fetch or the area dialog sets
                    // them, and org.json leaves a key out when put with null.
                    params.put("province", province);
                    params.put("city", city);
                    params.put("address", mEditDetialAddress.getText().toString().trim());
                    // Joins landline and mobile with "|" in the order initData splits them, e.g.
                    // landline "T" and mobile "M" give "T|M".
                    params.put("linktel", mEditTel.getText().toString() + "|" + mEditMobile.getText().toString());
                    params.put("email", mEditEmail.getText().toString().trim());
                    params.put("qqnum", mEditQQ.getText().toString().trim());
                    params.put("weixinnum", mEditWX.getText().toString().trim());
                    params.put("jieshao", mEditJieshao.getText().toString().trim());
                    params.put("isopen", isopen);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtils.e(params.toString());
                updateInfoPresenter.UpdateInfo(params.toString());
                break;
            case R.id.isopen_img:
                isopen = !isopen;
                // Changing the toggle only updates the screen; it is persisted only by a
                // successful save.
                IvOpen.setBackgroundResource(isopen ? R.mipmap.open_icon : R.mipmap.close_icon);
                break;
        }
    }

    @Override
    public void onSettingArea(String provinceP, String cityP) {
        // A pick with an empty province or city is ignored, keeping the previous area. When both
        // names are equal, the name is shown only once.
        if (!TextUtils.isEmpty(provinceP) && !TextUtils.isEmpty(cityP)) {
            province = provinceP;
            city = cityP;
            if (province.equals(city)) {
                mAddressTextView.setText(cityP);
            } else {
                mAddressTextView.setText(provinceP + cityP);
            }
        }
    }

    @Override
    public void showLoading() {
        // Driven by the update presenter around the save request.
        mLoadingDialog.show();
    }

    @Override
    public void closeLoading() {
        mLoadingDialog.dismiss();
    }

    @Override
    public void showToast(String content) {
        ToastUtils.showToast(this, content);
    }

    @Override
    public void showLoginResult(UserBean user) {
        // A null result stores nothing and leaves the screen open.
        if (user == null) {
            return;
        }
        // Cache and fields take the province and city returned by the server, not the ones that
        // were sent.
        province = user.getProvince();
        city = user.getCity();
        // Null or empty values are cached as "", so initData reads empty text rather than null.
        MyApplication.spUtilsInfo.putString("name", TextUtils.isEmpty(user.getRealName()) ? "" : user.getRealName());
        MyApplication.spUtilsInfo.putString("company", TextUtils.isEmpty(user.getCompany()) ? "" : user.getCompany());
        MyApplication.spUtilsInfo.putString("address", TextUtils.isEmpty(user.getAddress()) ? "" : user.getAddress());
        MyApplication.spUtilsInfo.putString("linktel", TextUtils.isEmpty(user.getLinkTel()) ? "" : user.getLinkTel());
        MyApplication.spUtilsInfo.putString("qq", TextUtils.isEmpty(user.getQQNum()) ? "" : user.getQQNum());
        MyApplication.spUtilsInfo.putString("wx", TextUtils.isEmpty(user.getWeiXinNum()) ? "" : user.getWeiXinNum());
        MyApplication.spUtilsInfo.putString("email", TextUtils.isEmpty(user.getEmail()) ? "" : user.getEmail());
        MyApplication.spUtilsInfo.putString("qianming", TextUtils.isEmpty(user.getJieShao()) ? "" : user.getJieShao());
        // The area is only rewritten when both parts are present; otherwise the old cached area
        // stays. Equal names are stored once, matching how initData reads it.
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
            if (province.equals(city)) {
                MyApplication.spUtilsInfo.putString("area", province);
            } else {
                MyApplication.spUtilsInfo.putString("area", province + "," + city);
            }
        }
        // Caches the local toggle state that was sent, not a value from the result.
        MyApplication.spUtilsInfo.putBoolean("isopen", isopen);
        showToast("联系方式更新成功");
        finish();
    }

    // Receives the user's detail info and fills the form with it
    private IUserView userView = new IUserView() {
        @Override
        public void showLoading() {

        }

        @Override
        public void closeLoading() {

        }

        @Override
        public void showToast(String content) {

        }

        @Override
        public void showLoginResult(UserBean user) {
            if (user == null) {
                return;
            }
            mEditName.setText(TextUtils.isEmpty(user.getRealName()) ? "" : user.getRealName());
            mEditCompany.setText(TextUtils.isEmpty(user.getCompany()) ? "" : user.getCompany());
            mEditDetialAddress.setText(TextUtils.isEmpty(user.getAddress()) ? "" : user.getAddress());
            mEditQQ.setText(TextUtils.isEmpty(user.getQQNum()) ? "" : user.getQQNum());
            mEditWX.setText(TextUtils.isEmpty(user.getWeiXinNum()) ? "" : user.getWeiXinNum());
            mEditEmail.setText(TextUtils.isEmpty(user.getEmail()) ? "" : user.getEmail());
            mEditJieshao.setText(TextUtils.isEmpty(user.getJieShao()) ? "" : user.getJieShao());
            // Kept for the save, which sends the area shown below.
            province = user.getProvince();
            city = user.getCity();

            // Missing parts become "", so with both missing the string is "," and is skipped.
            // Province "" and city "C" give ",C", which splits to ["", "C"] and shows "C".
            // Province "P" and city "" give "P,", which splits to ["P"] because trailing empty
            // strings are dropped, and shows "P".
            String area = (TextUtils.isEmpty(user.getProvince()) ? "" : user.getProvince()) + "," + (TextUtils.isEmpty(user.getCity()) ? "" : user.getCity());
            // The server's flag replaces the cached one.
            isopen=user.getIsOpen();
            if (!TextUtils.isEmpty(area) && !area.trim().equals(",")) {
                String[] areaAddress = area.split(",");
                if (areaAddress.length == 1) {
                    mAddressTextView.setText(areaAddress[0]);
                } else {
                    mAddressTextView.setText(areaAddress[0] + areaAddress[1]);
                }
            }
            String tel = TextUtils.isEmpty(user.getLinkTel()) ? "" : user.getLinkTel();
            String[] telArry = tel.split("\\|");
            String telLink = "";
            String moblieLink = "";
            // Same split as in initData: numbers accepted by JudgeUtils.isMobile go to the mobile
            // field, the rest to the landline field.
            for (int i = 0; i < telArry.length; i++) {
                if (JudgeUtils.isMobile(telArry[i])) {
                    moblieLink = moblieLink + telArry[i] + ",";
                } else {
                    telLink = telLink + telArry[i] + ",";
                }
            }
            if (!TextUtils.isEmpty(moblieLink)) {
                mEditMobile.setText(moblieLink.substring(0, moblieLink.length() - 1));
            }
            if (!TextUtils.isEmpty(telLink)) {
                mEditTel.setText(telLink.substring(0, telLink.length() - 1));
            }
            IvOpen.setBackgroundResource(isopen ? R.mipmap.open_icon : R.mipmap.close_icon);

        }
    };

}
