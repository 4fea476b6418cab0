/*
 * Collects a need to publish (title, content, area, channels, company and contact details) and
 * sends it as JSON through PublishProxyPresenter, which answers in showPublishProxyResult. A
 * result code of 0 opens a dialog asking for a verification code. In that dialog the user requests
 * a code through ProxyCodePresenter, whose answer starts a countdown on the request text, and then
 * submits the same form again with the code added. Code 1 closes the dialog and the screen. Area
 * and channels come back from ProvinceSelectActivity and MultiChannelActivity through
 * onActivityResult, and contact fields are prefilled from stored user info.
 */
package com.syterex.medicalapparatus.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.bean.PublishProxyBean;
import com.syterex.medicalapparatus.customview.ClearEditText;
import com.syterex.medicalapparatus.customview.LoadingDialog;
import com.syterex.medicalapparatus.customview.MyCountTimer;
import com.syterex.medicalapparatus.mvp.iface.IPublishProxyView;
import com.syterex.medicalapparatus.mvp.iface.IStringView;
import com.syterex.medicalapparatus.mvp.presenter.ProxyCodePresenter;
import com.syterex.medicalapparatus.mvp.presenter.PublishProxyPresenter;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;
import com.lanrenia.common.GlobalApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布需求
 */

public class PublishNeedsActivity extends BaseActivity implements View.OnClickListener,IPublishProxyView {
    /**
     * These view fields are filled and cleared by PublishNeedsActivity_ViewBinding; they are
     * package-private so that class can assign them.
     */
    RelativeLayout titlebar;
    ClearEditText mEditTitle;
    Button btnSubmit;
    ClearEditText mEditContent;
    ClearEditText mEditCompany;
    ClearEditText mEditLinkMan;
    ClearEditText mEditLinkTel;
    ClearEditText mEditEmail;
    ClearEditText mEditWX;
    ClearEditText mEditQQ;
    LinearLayout mLinearArea;
    LinearLayout mLinearChannel;
    TextView mTvArea;
    TextView mTvChannel;
    private LoadingDialog loadingDialog;
    /**
     * Selected area as a comma-separated string, province first; it is shown in mTvArea and also
     * passed back to the area picker.
     */
    private String resplace = "";
    /**
     * Selected channels, passed to MultiChannelActivity so it can show the current choice, and
     * shown in mTvChannel.
     */
    private String typeString = "";
    /**
     * The code dialog's widgets belong to codeView, which is inflated separately in initData, so
     * they are looked up by hand there rather than bound with the screen's views.
     */
    private ClearEditText mCodeEdit;
    private TextView mTvCode;
    private Button mBtnCodeCancel,mBtnCodeOk;
    /**
     * Created on the first result with code 0 and reused after that.
     */
    private Dialog mCodeDialog;
    private View codeView;
    /**
     * Built at field initialisation, with the activity serving as both the result view and the
     * context.
     */
    private PublishProxyPresenter proxyPresenter=new PublishProxyPresenter(this,this);
    private ProxyCodePresenter codePresenter;
    /**
     * Holds at most one countdown: it is replaced on each successful code request and cancelled in
     * onDestroy.
     */
    private MyCountTimer countTimer;

    @Override
    protected int getLayout() {
        return R.layout.activity_publishneeds;
    }

    @Override
    protected void initView() {
        // Created here instead of at its declaration because MCodeView is declared further down.
        // Field initialisers run in textual order, so at the declaration MCodeView would still be
        // null.
        codePresenter = new ProxyCodePresenter(MCodeView,this);
        loadingDialog = new LoadingDialog(this, true);
        new TitlebarBuildUtils(titlebar)
                .setLeftText("发布需求")
                .setLeftIcon(R.mipmap.icon_back)
                .setLeftTextListening(this)
                .setLeftIconListening(this);
        btnSubmit.setBackgroundResource(R.drawable.my_btn);
    }

    @Override
    protected void initData() {

        // Missing keys give "", which leaves the matching fields blank.
        resplace = MyApplication.spUtilsInfo.getString("dailiArea", "");
        String name = MyApplication.spUtilsInfo.getString("name", "");
        String linktel = MyApplication.spUtilsInfo.getString("linktel", "");
        String email = MyApplication.spUtilsInfo.getString("email", "");
        String company = MyApplication.spUtilsInfo.getString("company", "");
        String wx = MyApplication.spUtilsInfo.getString("wx", "");
        String qq = MyApplication.spUtilsInfo.getString("qq", "");
        typeString = MyApplication.spUtilsInfo.getString("qudao", "");
        mEditLinkMan.setText(TextUtils.isEmpty(name) ? "" : name);
        mEditEmail.setText(TextUtils.isEmpty(email) ? "" : email);
        mEditCompany.setText(TextUtils.isEmpty(company) ? "" : company);
        mEditWX.setText(TextUtils.isEmpty(wx) ? "" : wx);
        mTvArea.setText(TextUtils.isEmpty(resplace) ? "" : resplace);
        mTvChannel.setText(TextUtils.isEmpty(typeString) ? "" : typeString);
        mEditQQ.setText(TextUtils.isEmpty(qq) ? "" : qq);
        // A stored phone may hold two parts joined by '|'; only the part after the first '|' is
        // shown. For example "a|13812345678" gives "13812345678". "a|" splits to one element and
        // is shown unchanged.
        if (!TextUtils.isEmpty(linktel)) {
            String[] split = linktel.split("\\|");
            if (split.length > 1) {
                linktel = split[1];
            }
        }
        mEditLinkTel.setText(!TextUtils.isEmpty(linktel) ? linktel : "");
        // Inflated once with no parent so it can later become the dialog's content view.
        codeView = LayoutInflater.from(this).inflate(R.layout.view_code, null);
        mCodeEdit = (ClearEditText) codeView.findViewById(R.id.code_edit);
        mTvCode = (TextView) codeView.findViewById(R.id.getcode_text);
        mBtnCodeOk = (Button) codeView.findViewById(R.id.mCodecOk_btn);
        mBtnCodeCancel = (Button) codeView.findViewById(R.id.mCodecCancel_btn);
        // The cancel button is hidden, so the dialog offers only the OK button and the code
        // request text.
        mBtnCodeCancel.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        mLinearArea.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        mLinearChannel.setOnClickListener(this);
        mTvCode.setOnClickListener(this);
        mBtnCodeCancel.setOnClickListener(this);
        mBtnCodeOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mCodecCancel_btn:
            mCodeDialog.dismiss();
            break;
            // OK requires a non-empty code. It disables submit until closeLoading enables it
            // again, then sends the whole form once more, this time carrying yzm.
            case R.id.mCodecOk_btn:
                if(TextUtils.isEmpty(mCodeEdit.getText().toString())){
                    ToastUtils.showToast(this,"请输入验证码");
                    return;
                }
                btnSubmit.setEnabled(false);
                proxyPresenter.getPublishProxy(getJsonObject().toString());
                break;
            case R.id.getcode_text://获取验证码
                // Uses the phone from the main form's contact field and sends the request only if
                // judgePhone accepts it.
                if (judgePhone()) {
                    codePresenter.getCode(getCodeJson().toString());
                }
                break;
            case R.id.tv_left:
            case R.id.img_left:
                finish();
                break;
            case R.id.publishneeds_linear_area://选择地区
                // The province is the text before the first comma and the city is everything after
                // it. For example "A,B,C" gives province "A" and city "B,C". An empty resplace
                // splits to [""], so both extras are "". Request code 2 is matched in
                // onActivityResult.
                String[] strings = resplace.split(",");
                Intent Intent = new Intent(this, ProvinceSelectActivity.class);
                Intent.putExtra("ProvinceString", strings[0]);
                Intent.putExtra("cityString", strings.length > 1 ? resplace.substring(strings[0].length() + 1, resplace.length()) : "");
                startActivityForResult(Intent, 2);
                break;
            case R.id.publishneeds_linear_channel://选择渠道
                Intent intent = new Intent(this, MultiChannelActivity.class);
                intent.putExtra("typeString", typeString);
                // Request code 1 is matched in onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.publishneeds_btn://确定
                // Checks run in this order and the first failure shows a toast and stops. Content,
                // email, WeChat and QQ are optional.
                if (TextUtils.isEmpty(mEditTitle.getText().toString().trim())) {
                    ToastUtils.showToast(this, "请输入需求名称");
                    return;
                }
                if (TextUtils.isEmpty(mTvArea.getText().toString().trim())) {
                    ToastUtils.showToast(this, "请选择地区");
                    return;
                }
                if (TextUtils.isEmpty(mTvChannel.getText().toString().trim())) {
                    ToastUtils.showToast(this, "请选择渠道");
                    return;
                }
                if (TextUtils.isEmpty(mEditCompany.getText().toString().trim())) {
                    ToastUtils.showToast(this, "请输入公司名称");
                    return;
                }
                if (TextUtils.isEmpty(mEditLinkMan.getText().toString().trim())) {
                    ToastUtils.showToast(this, "请输入联系人");
                    return;
                }
                if (TextUtils.isEmpty(mEditLinkTel.getText().toString().trim())) {
                    ToastUtils.showToast(this, "请输入联系电话");
                    return;
                }
                // yzm is read from the dialog's field, which stays empty until the dialog has been
                // shown and filled in.
                JSONObject jsonObject = getJsonObject();
                proxyPresenter.getPublishProxy(jsonObject.toString());
                break;
        }
    }
    /**
     * Receives the answer to a code request: a null result is ignored, and any other result starts
     * the countdown on mTvCode.
     */
    private IStringView MCodeView=new IStringView() {
        @Override
        public void showStringResult(String result) {
            if(result==null){
                return;
            }
            // Cancels the previous timer so that two countdowns never drive mTvCode at the same
            // time.
            if (countTimer != null) {
                countTimer.cancel();
            }
            countTimer = new MyCountTimer(mTvCode);
            countTimer.start();
            ToastUtils.showToast(GlobalApplication.getContext(),"验证码发送成功");
        }

        @Override
        public void showToast(String message) {

        }

        @Override
        public void showLoading() {

        }

        @Override
        public void closeLoading() {

        }
    };
    /**
     * Accepts exactly 11 digits with a leading '1' and a second digit from 1 to 9. For example
     * "13812345678" passes, while "10812345678" fails on its second digit. Both failure branches
     * show a toast and return false.
     */
    private boolean judgePhone() {
        if (TextUtils.isEmpty(mEditLinkTel.getText())) {
            ToastUtils.showToast(this, "手机号不能为空");
            return false;
        } else if (!mEditLinkTel.getText().toString().matches("[1][123456789]\\d{9}")) {
            ToastUtils.showToast(this, "手机号输入有误，请重新输入");
            return mEditLinkTel.getText().toString().matches("[1][123456789]\\d{9}");
        }
        return mEditLinkTel.getText().toString().matches("[1][123456789]\\d{9}");
    }
    /**
     * The body of the code request carries only the trimmed phone under "mobile".
     */
    private JSONObject getCodeJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mEditLinkTel.getText().toString().trim());
            LogUtils.e(jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Every value is trimmed. Area and channels are read from the displayed text views rather than
     * from resplace and typeString, so they match what the user sees.
     */
    private JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ProName", mEditTitle.getText().toString().trim());
            jsonObject.put("Content", mEditContent.getText().toString().trim());
            jsonObject.put("DailiArea", mTvArea.getText().toString().trim());
            jsonObject.put("LinkMan", mEditLinkMan.getText().toString().trim());
            jsonObject.put("linktel", mEditLinkTel.getText().toString().trim());
            jsonObject.put("DlCompany", mEditCompany.getText().toString().trim());
            jsonObject.put("Qudao", mTvChannel.getText().toString().trim());
            jsonObject.put("Email", mEditEmail.getText().toString().trim());
            jsonObject.put("Weixin", mEditWX.getText().toString().trim());
            jsonObject.put("QQ", mEditQQ.getText().toString().trim());
            jsonObject.put("yzm", mCodeEdit.getText().toString().trim());
            LogUtils.e(jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result code must both match, 2 for area and 1 for channels. Any other result
        // keeps the previous selection. The returned area string replaces resplace, so the next
        // picker launch splits it again.
        if (requestCode == 2 && resultCode == 2) {
            resplace = data.getStringExtra("ProvinceString");
            mTvArea.setText(resplace);
        }
        if (requestCode == 1 && resultCode == 1) {
            typeString = data.getStringExtra("typeString");
            mTvChannel.setText(typeString);
        }
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    /**
     * Also enables the submit button again, which the dialog's OK button disabled.
     */
    @Override
    public void closeLoading() {
        loadingDialog.dismiss();
        btnSubmit.setEnabled(true);
    }

    /**
     * Stops the countdown so it no longer updates mTvCode once the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (countTimer != null) {
            countTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showToast(this,message);
    }

    /**
     * Code 0 shows the server's message and opens the code dialog. Code 1 means the need was
     * published. Other codes change nothing here.
     */
    @Override
    public void showPublishProxyResult(int code, PublishProxyBean proxyBean, String msg) {
        if(code==0){
            ToastUtils.showToast(GlobalApplication.getContext(),msg);
            if(mCodeDialog==null){
                // On first use the dialog is set up centred, full width, sized to its content, not
                // closed by touches outside it, and given codeView as content; later code-0
                // results only show it again.
                mCodeDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
                mCodeDialog.show();
                Window CodeWindow = mCodeDialog.getWindow();
                WindowManager.LayoutParams Codelp = CodeWindow.getAttributes();
                CodeWindow.setGravity(Gravity.CENTER);
                Codelp.width = WindowManager.LayoutParams.MATCH_PARENT;
                Codelp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                CodeWindow.setAttributes(Codelp);
                mCodeDialog.setCanceledOnTouchOutside(false);
                mCodeDialog.getWindow().setContentView(codeView);
            }else {
                mCodeDialog.show();
            }
        }else if(code==1){
            if (mCodeDialog != null && mCodeDialog.isShowing()) {
                mCodeDialog.dismiss();
            }
            finish();
            showToast("需求发布成功");
        }
    }
}
