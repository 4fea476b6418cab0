/*
 * Runs the account settings screen: it fills the rows from values stored in
 * MyApplication.spUtilsInfo, then routes taps through onClick to a dialog, another screen or a
 * server request. Each request goes through a presenter that replies on one of four IStringView
 * objects (avatar, bind, code, qualification state). The activity itself is handed to
 * LogoutPresenter, and its own showStringResult clears the login state. Successful replies write
 * back to spUtilsInfo and to the matching views, so the next visit shows the new avatar or mobile.
 * Binding a phone takes two taps in a dialog: the getcode tap asks for a code and starts a
 * countdown, and the bind tap sends id, mobile and the typed code together.
 */
package com.syterex.medicalapparatus.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.syterex.medicalapparatus.HQQXApi;
import com.syterex.medicalapparatus.MainActivity;
import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.customview.ClearEditText;
import com.syterex.medicalapparatus.customview.LoadingDialog;
import com.syterex.medicalapparatus.customview.MyCountTimer;
import com.syterex.medicalapparatus.customview.MyGlideLoader;
import com.syterex.medicalapparatus.mvp.iface.IStringView;
import com.syterex.medicalapparatus.mvp.presenter.BindMobileCodePresenter;
import com.syterex.medicalapparatus.mvp.presenter.BindMobilePresenter;
import com.syterex.medicalapparatus.mvp.presenter.LogoutPresenter;
import com.syterex.medicalapparatus.mvp.presenter.UpdateAvatorPresenter;
import com.syterex.medicalapparatus.mvp.presenter.ZizhiStatePresenter;
import com.syterex.medicalapparatus.nim.login.LogoutHelper;
import com.syterex.medicalapparatus.utils.AesUtils;
import com.syterex.medicalapparatus.utils.FileUtils;
import com.syterex.medicalapparatus.utils.ImageUtils;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;
import com.syterex.medicalapparatus.view.LogOffDialog;
import com.lanrenia.common.GlobalApplication;
import com.lanrenia.common.http.HQQXRest;
import com.lanrenia.common.http.RxSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoSetActivity extends BaseActivity implements View.OnClickListener, IStringView {
    RelativeLayout titlebar;
    ImageView HeadImage;
    Button mBtnOut;//退出登录
    TextView mChildAccountTv;
    TextView mIdentityTv;
    TextView mMobileTv;
    TextView mUpdatePwdTv;//修改密码
    TextView mAccountNameTv;
    TextView mZizhiTv;
    LinearLayout mLinearBind;
    LinearLayout mLinearChild;
    LinearLayout mLinearZizhi;
    LinearLayout ll_privacy;
    LinearLayout ll_log_off;
    View childv;
    /**
     * Links the avatar picker launch in onClick to the check in onActivityResult.
     */
    private static final int REQUEST_CODE = 1001;
    /**
     * Built again by initDialog on each tap on the bind row, so this and the dialog view fields
     * below refer to the most recently built dialog.
     */
    private Dialog mDialog;
    private Button mBtnCancel;
    private EditText mCodeEdit;
    private ClearEditText mPhoneEdit;
    private TextView mGetcodeText;
    private Button mBtnBind;
    private LoadingDialog loadingDialog = null;
    private String mobile;
    private String accountname;
    private TextView mTvUpdateBind;

    private UpdateAvatorPresenter updateAvatarPresenter;

    /**
     * The activity is passed as both arguments, so the logout reply reaches the IStringView
     * methods at the end of this class.
     */
    private LogoutPresenter presenter = new LogoutPresenter(UserInfoSetActivity.this, this);

    private BindMobilePresenter bindMobilePresenter;
    private BindMobileCodePresenter bindMobileCodePresenter;

    private ZizhiStatePresenter zizhiStatePresenter;

    /**
     * Read once in initData, with 0 when no userid is stored, and sent as id in the bind request.
     */
    private int userid;
    private String codeString;
    private String sendPhone;
    private String bindPhone;
    /**
     * Drives the countdown on the get-code text; it is cancelled before a new one starts and again
     * in onDestroy.
     */
    private MyCountTimer countTimer;
    /**
     * Receives the uploaded avatar URL from UpdateAvatorPresenter, shows it and saves it as
     * headimg so the next initData loads it.
     */
    private IStringView photoView = new IStringView() {
        @Override
        public void showStringResult(String string) {
            if (string == null) return;
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.icon_user_defult)
                    ;
            // Both option sets are applied: the default icon stands in while loading and on
            // failure, and the image is cropped to a circle.
            RequestOptions transform = RequestOptions.circleCropTransform()
                    .placeholder(R.drawable.icon_user_defult)
                    ;
            Glide.with(UserInfoSetActivity.this).load(string).apply(options).apply(transform).into(HeadImage);
            MyApplication.spUtilsInfo.putString("headimg",string);
            ToastUtils.showToast(UserInfoSetActivity.this, "头像设置成功");
        }

        @Override
        public void showLoading() {
            // The checks stop a show or dismiss on a dialog already in that state, and cover the
            // time before initView creates it.
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }

        @Override
        public void closeLoading() {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void showToast(String msg) {

        }
    };
    /**
     * Runs when binding succeeds. It stores the number that was sent in the bind request.
     */
    private IStringView bindView = new IStringView() {
        @Override
        public void showStringResult(String string) {
            if (string == null) return;
            UserInfoSetActivity.this.showToast("手机绑定成功");
            MyApplication.spUtilsInfo.putString("mobile", bindPhone);
            mobile = bindPhone;
            // Keeps the first three and last four digits, so 13812345678 is shown as 138****5678.
            mMobileTv.setText(mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4, mobile.length()));
            // The dialog closes only on success; a null result returns early and leaves it open
            // for another try.
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }

        @Override
        public void showLoading() {

        }

        @Override
        public void closeLoading() {

        }

        @Override
        public void showToast(String msg) {

        }
    };
    /**
     * A null result (the request failed) changes nothing. Otherwise the result is kept in
     * codeString, the countdown starts and the toast shows.
     */
    private IStringView codeView = new IStringView() {
        @Override
        public void showStringResult(String string) {
            if (string == null) return;
            codeString = string;
            // Cancels any running countdown so that two timers never write to the same text when a
            // code is requested again.
            if (countTimer != null) {
                countTimer.cancel();
            }
            countTimer = new MyCountTimer(mGetcodeText);
            countTimer.start();
            UserInfoSetActivity.this.showToast("验证码已发送");
        }

        @Override
        public void showLoading() {

        }

        @Override
        public void closeLoading() {

        }

        @Override
        public void showToast(String msg) {

        }
    };
    /**
     * Maps the qualification reply to the row text: "0" gives 审核中, "1" gives 已上传, and any other
     * non-empty value gives 未上传. Null or empty leaves the text as it was.
     */
    private IStringView zizhiView = new IStringView() {
        @Override
        public void showStringResult(String string) {
            if (TextUtils.isEmpty(string)) return;
            if (string.equals("0")) {//审核中
                mZizhiTv.setText("审核中");
            } else if (string.equals("1")) {//已上传
                mZizhiTv.setText("已上传");
            } else {
                mZizhiTv.setText("未上传");
            }
        }

        @Override
        public void showLoading() {

        }

        @Override
        public void closeLoading() {

        }

        @Override
        public void showToast(String msg) {

        }
    };


    @Override
    protected int getLayout() {
        return R.layout.activity_userset;
    }

    @Override
    protected void initView() {
        // Created here, so the loading guards see null until initView has run.
        loadingDialog = new LoadingDialog(UserInfoSetActivity.this, true);
        // The back icon and text report to onClick, where the img_left and tv_left cases finish
        // the screen.
        new TitlebarBuildUtils(titlebar)
                .setLeftText("账号设置")
                .setLeftIcon(R.mipmap.icon_back)
                .setLeftTextListening(this)
                .setLeftIconListening(this);
    }

    /** The qualification row is asked for each time the screen shows: a certificate added from it counts on return. */
    @Override
    protected void onResume() {
        super.onResume();
        // Needs zizhiStatePresenter, which initData creates, so initData must have run before the
        // first onResume.
        zizhiStatePresenter.getZizhiState();
    }

    @Override
    protected void initData() {
        // Each presenter gets its own IStringView, so every reply lands in the matching anonymous
        // view above.
        bindMobilePresenter = new BindMobilePresenter(bindView, this);
        bindMobileCodePresenter = new BindMobileCodePresenter(codeView, this);
        updateAvatarPresenter = new UpdateAvatorPresenter(photoView, this);
        zizhiStatePresenter = new ZizhiStatePresenter(zizhiView, this);
        //获取用户ID
        userid = MyApplication.spUtilsInfo.getInt("userid", 0);

        //获取用户信息
        mobile = MyApplication.spUtilsInfo.getString("mobile", "");
        accountname = MyApplication.spUtilsInfo.getString("accountname", "");
        mIdentityTv.setText(MyApplication.spUtilsInfo.getString("compclass", ""));
        mAccountNameTv.setText(accountname);
        // An empty number shows 未绑定; any other number is replaced at once by its masked form.
        mMobileTv.setText(TextUtils.isEmpty(mobile) ? "未绑定" : mobile);
        if (!TextUtils.isEmpty(mobile))
            mMobileTv.setText(mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4, mobile.length()));
        String headimg = MyApplication.spUtilsInfo.getString("headimg", "");
        // The picker is a shared instance. It is set up before the early return so the avatar tap
        // works even with no stored avatar, and single mode means the result list holds one item.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setShowCamera(true);
        imagePicker.setMultiMode(false);
        imagePicker.setCrop(false);
        imagePicker.setImageLoader(new MyGlideLoader());
        // Everything below runs only when a stored avatar URL exists.
        if (TextUtils.isEmpty(headimg)) return;
        RequestOptions options = new RequestOptions()
                .error(R.drawable.icon_user_defult)
                .placeholder(R.drawable.icon_user_defult)
                ;
        RequestOptions transform = RequestOptions.circleCropTransform();
        Glide.with(UserInfoSetActivity.this).load(headimg).apply(options).apply(transform).into(HeadImage);

    }

    @Override
    protected void initListener() {
        mBtnOut.setOnClickListener(this);
        HeadImage.setOnClickListener(this);
        mUpdatePwdTv.setOnClickListener(this);
        mLinearBind.setOnClickListener(this);
        mLinearChild.setOnClickListener(this);
        mLinearZizhi.setOnClickListener(this);
        ll_privacy.setOnClickListener(this);
        ll_log_off.setOnClickListener(this);
    }

    /**
     * 绑定手机dialog
     */
    private void initDialog() {
        // Not cancelable, so back or an outside tap does not close it; only cancel_btn or a
        // successful bind does.
        mDialog = new Dialog(this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_bindmobile);
        mDialog.setCancelable(false);
        Window dialogWindow = mDialog.getWindow();

        // The views are looked up in the dialog window, not the activity layout, and kept in
        // fields so onClick and the reply views can reach them.
        mBtnCancel = (Button) dialogWindow.findViewById(R.id.cancel_btn);
        mBtnBind = (Button) dialogWindow.findViewById(R.id.bind_btn);
        mPhoneEdit = dialogWindow.findViewById(R.id.phone_edit);
        mCodeEdit = dialogWindow.findViewById(R.id.code_edit);
        mTvUpdateBind = dialogWindow.findViewById(R.id.mTvUpdateBind);
        mGetcodeText = dialogWindow.findViewById(R.id.getcode_text);
        // 获取对话框当前的参数值
        WindowManager.LayoutParams wlp = dialogWindow.getAttributes();
        // 宽度填充父窗体
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 高度设置为自适应
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(wlp);
        mBtnCancel.setOnClickListener(this);
        mBtnBind.setOnClickListener(this);
        mGetcodeText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One listener serves the screen rows, the titlebar and the dialog buttons, told apart by
        // view id.
        switch (view.getId()) {
            case R.id.bind_btn://绑定手机
                if (judgePhone()) {
                    // Saved before the request, so bindView stores and masks the number that was
                    // sent even if the field is edited while the request runs.
                    bindPhone = mPhoneEdit.getText().toString().trim();
                    bindMobilePresenter.BindMobile(getBindJsonString());
                }
                break;
            case R.id.cancel_btn:
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                break;
            case R.id.getcode_text://获取验证码
                // The code request sends only {"mobile": number}, and its reply goes to codeView.
                if (judgePhone()) {
                    sendPhone = mPhoneEdit.getText().toString().trim();
                    JSONObject j = new JSONObject();
                    try {
                        j.put("mobile", mPhoneEdit.getText().toString().trim());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    bindMobileCodePresenter.BindMobileCode(j.toString());
                }
                break;
            case R.id.userset_bind_mLinear://绑定手机
                initDialog();
                // The texts depend on whether a mobile is already stored: empty means a first
                // binding, otherwise a change of number.
                mTvUpdateBind.setText(TextUtils.isEmpty(mobile) ? "绑定手机后可用作找回密码" : "更换绑定");
                mBtnBind.setText(TextUtils.isEmpty(mobile) ? "确定绑定" : "确定更换");
                if (mDialog != null) {
                    mDialog.show();
                }
                break;
            case R.id.userset_zizhi_linear://资质
                startActivity(new Intent(this, ZizhiListActivity.class));
                break;
            case R.id.userset_childaccount_linear://子账号
                startActivity(new Intent(this, ChildAccountListActivity.class));
                break;
            case R.id.userset_touxiang_img:
                // The picker's result comes back to onActivityResult under REQUEST_CODE.
                startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_CODE);
                break;
            case R.id.userset_password_tv:
                startActivity(new Intent(this, UpdatePwdActivity.class));
                break;
            case R.id.ll_privacy: //隐私政策
                jumpToH5("隐私政策", "http://app.example/home/PrivateAgreement");
                break;
            case R.id.ll_log_off:
                showLogOffDialog();
                break;
            case R.id.userset_btn://退出登录
                // Nothing is sent until the positive button is tapped; the id is read fresh from
                // spUtilsInfo, with 0 when absent.
                new AlertDialog.Builder(this).setMessage("退出登录?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int arg1) {
                                JSONObject json = new JSONObject();
                                try {
                                    json.put("id", MyApplication.spUtilsInfo.getInt("userid", 0));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                LogUtils.e(json.toString());
                                presenter.Logout(json.toString());
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {
                    }
                }).show();
                break;
            case R.id.img_left:
            case R.id.tv_left:
                finish();
                break;
        }
    }

    /**
     * The callback given to LogOffDialog starts the deregistration request; it returns null
     * because its type requires a return value.
     */
    private void showLogOffDialog() {
        new LogOffDialog(mContext)
                .showDialog(()-> {
                    requestLogOff();
                    return null;
                });
    }

    private void requestLogOff() {
        // Calls logOff through HQQXRest directly, with no presenter. On success it logs out and
        // then shows the server message; on error it shows only the exception message.
        HQQXRest.getInstance()
                .create(HQQXApi.class)
                .logOff()
                .compose(RxSchedulers.compose())
                .subscribe(response -> {
                    dealLoginOut();
                    // The application context is used because dealLoginOut has already called
                    // finish on this activity.
                    ToastUtils.showToast(GlobalApplication.getContext(), response.getMessage());
                }, e -> ToastUtils.showToast(GlobalApplication.getContext(), e.getMessage()));
    }

    /**
     * Same steps as the logout reply: clear the in-memory token and flag, save islogin as false,
     * and start LoginActivity before finishing this screen and MainActivity.instance.
     * MainActivity.instance must be non-null here.
     */
    private void dealLoginOut() {
        MyApplication.TOKEN = "";
        MyApplication.islogin = false;
        MyApplication.spUtilsInfo.putBoolean("islogin", false);
        startActivity(new Intent(this, LoginActivity.class));
        LogoutHelper.logout();
        finish();
        MainActivity.instance.finish();
    }

    private void jumpToH5(String title, String url) {
        Intent intent = new Intent(this, WebBaseActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url",url);
        startActivity(intent);
    }

    /**
     * Builds the bind body, e.g. {"id":12,"mobile":"13812345678","yzm":"123456"}; a JSONException
     * is only logged, and the body keeps the keys put so far.
     */
    private String getBindJsonString() {
        JSONObject j = new JSONObject();
        try {
            j.put("id", userid);
            j.put("mobile", mPhoneEdit.getText().toString().trim());
            j.put("yzm", mCodeEdit.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return j.toString();
    }


    /**
     * These four methods make the activity an IStringView; the loading guards work the same way as
     * photoView's.
     */
    @Override
    public void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void closeLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    /**
     * Logout reply: any non-null result clears the login state and leaves for LoginActivity, as
     * dealLoginOut does.
     */
    @Override
    public void showStringResult(String string) {
        if (string == null) return;
        MyApplication.TOKEN = "";
        MyApplication.islogin = false;
        MyApplication.spUtilsInfo.putBoolean("islogin", false);
        startActivity(new Intent(this, LoginActivity.class));
        LogoutHelper.logout();
        finish();
        MainActivity.instance.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1004: 图片选择器返回选中的图片
        if (requestCode == REQUEST_CODE && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // The user id travels AES-encrypted in the jsonstr form part, with 0 when no
                    // userid is stored.
                    jsonObject.put("primarykeyvalue", MyApplication.spUtilsInfo.getInt("userid", 0));
                    LogUtils.e(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only the first item is used, which matches the single mode set in initData.
                ArrayList<ImageItem> selectImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                File file = FileUtils.compressImage(ImageUtils.getimage(selectImages.get(0).path));
                // If compression gives no file, super is called here and the method returns, so
                // super is not called a second time below.
                if (file == null) {
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                }
                MultipartBody.Builder builder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("jsonstr", AesUtils.AesString(jsonObject.toString()));
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                builder.addFormDataPart("headimg", file.getName(), requestFile);
                // The presenter takes the parts, jsonstr then headimg, rather than the built body;
                // its reply reaches photoView.
                List<MultipartBody.Part> parts = builder.build().parts();
                updateAvatarPresenter.UpdateAvatar(parts);
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer updates the dialog's text after the screen is
        // destroyed.
        if (countTimer != null) {
            countTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Trims only for the empty check; the pattern runs on the raw text and needs 11 digits with 1
     * first and 1-9 second. For example, 13812345678 passes, while 10812345678, a 10-digit entry
     * or one with surrounding spaces fails. Both failure branches toast and return false.
     */
    private boolean judgePhone() {
        if (TextUtils.isEmpty(mPhoneEdit.getText().toString().trim())) {
            showToast("手机号不能为空");
            return false;
        }
        if (!mPhoneEdit.getText().toString().matches("[1][123456789]\\d{9}")) {
            showToast("手机号输入有误，请重新输入");
            return mPhoneEdit.getText().toString().matches("[1][123456789]\\d{9}");
        }
        return mPhoneEdit.getText().toString().matches("[1][123456789]\\d{9}");
    }

    private boolean judgeCode() {
        if (!TextUtils.isEmpty(mCodeEdit.getText())) {
            if (mCodeEdit.getText().toString().trim().equals(codeString)) {
                Log.e("验证码信息", "验证码校验通过");
                return true;
            } else {
                ToastUtils.showToast(this, "验证码输入有误");
                return false;
            }
        } else {
            ToastUtils.showToast(this, "验证码不能为空");
            return false;
        }
    }

    private boolean judgeTrue() {
        if (mPhoneEdit.getText().toString().equals(sendPhone)) {
            return true;
        } else {
            ToastUtils.showToast(this, "手机号不一致");
            return false;
        }
    }


}
