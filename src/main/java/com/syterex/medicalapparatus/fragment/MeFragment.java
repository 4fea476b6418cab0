/*
 * Builds the "me" profile tab, which shows the stored user name, company and avatar, the real-name
 * verification label and the version-update state, and routes taps on its rows to other activities
 * or web pages. onResume refreshes the profile text from MyApplication.spUtilsInfo on every resume
 * and asks the server for the verification status. The label text set by that request is later
 * read back by the real-name row to decide between cancelling and starting verification. A
 * customer-service dialog built once in initView offers phone rows, and tapping one places a call
 * after a runtime permission check. Publishing a product and cancelling verification go through
 * network calls with a shared loading dialog.
 */
package com.syterex.medicalapparatus.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syterex.medicalapparatus.HQQXApi;
import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.activity.ALiRealAuthenticationActivity;
import com.syterex.medicalapparatus.activity.CompanyDetialActivity;
import com.syterex.medicalapparatus.activity.FeedBackActivity;
import com.syterex.medicalapparatus.activity.ManageNeedsActivity;
import com.syterex.medicalapparatus.activity.ManageProductActivity;
import com.syterex.medicalapparatus.activity.MyCollectActivity;
import com.syterex.medicalapparatus.activity.MyInfoActivity;
import com.syterex.medicalapparatus.activity.ProxySettingActivity;
import com.syterex.medicalapparatus.activity.PublishNeedsActivity;
import com.syterex.medicalapparatus.activity.PublishProductActivity;
import com.syterex.medicalapparatus.activity.UserInfoSetActivity;
import com.syterex.medicalapparatus.activity.WebBaseActivity;
import com.syterex.medicalapparatus.activity.ZizhiListActivity;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.base.BaseFragment;
import com.syterex.medicalapparatus.customview.LoadingDialog;
import com.syterex.medicalapparatus.mvp.iface.IListStringView;
import com.syterex.medicalapparatus.mvp.presenter.KefuPresenter;
import com.syterex.medicalapparatus.utils.ScreenUtils;
import com.syterex.medicalapparatus.utils.SystemUtil;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;
import com.lanrenia.common.GlobalApplication;
import com.lanrenia.common.http.HQQXRest;
import com.lanrenia.common.http.RxSchedulers;
import com.lanrenia.common.utils.PermissionActivity;
import com.lanrenia.common.utils.PermissionCallback;

import java.util.List;

import util.UpdateAppUtils;

/**
 * Two click entry points exist: onViewClicked handles the profile rows by view id, and onClick
 * handles only the phone rows inside mDialog.
 */
public class MeFragment extends BaseFragment implements View.OnClickListener, IListStringView {
    RelativeLayout titlebar;
    ImageView HeadImage;
    TextView mNameTv;
    TextView mComapanyTv;
    /**
     * Holds either the verified or the unverified label, and the me_real_name branch compares its
     * text against the verified label, so this text also acts as the verification state.
     */
    TextView tv_real_status;
    LinearLayout mLinearAboutUs;
    LinearLayout mLinearCheckVersion;
    LinearLayout mLinearCollect;
    LinearLayout mLinearFeedback;
    LinearLayout mLinearPublishXuqiu;
    LinearLayout mLinearManageXuqiu;
    LinearLayout mLinearGuanzhu;
    LinearLayout mLinearKefu;
    LinearLayout mLinearMyshop;
    LinearLayout mLinearManageProduct;
    LinearLayout mLinearPublishProduct;
    LinearLayout mLinearUserSet;
    LinearLayout mLinearUserinfo;
    LinearLayout me_privacy_policy;
    LinearLayout me_user_agreement;
    LinearLayout me_wallet_linear;
    LinearLayout me_real_name;
    LinearLayout me_qualifications;
    ImageView mRedImg;
    TextView mTvVersion;
    TextView tv_wallet;

    private TextView tv_phone1;
    private TextView tv_phone2;
    private TextView tv_phone3;
    /**
     * Customer-service dialog, created once in initDialog and dismissed after a call intent is
     * started.
     */
    private Dialog mDialog;
    private KefuPresenter kefuPresenter = new KefuPresenter(this, (RxFragmentActivity) getActivity());

    /**
     * Shared by the publish-product request and showLoading/closeLoading; every use null-checks
     * it, so it is only usable after initView has run.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayout() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView(View view) {

        // The second argument is passed to LoadingDialog's constructor; its meaning depends on
        // that class.
        loadingDialog = new LoadingDialog(view.getContext(), true);
        TitlebarBuildUtils titlebarBuilder = new TitlebarBuildUtils(view);
        titlebarBuilder.setTitleText("我的");
        // Runs at view creation, so the phone TextViews exist before onClick or
        // showStringListResult can touch them.
        initDialog();
    }

    @Override
    protected void initData() {
        // With no version info loaded yet, the red dot and version text keep whatever the layout
        // sets.
        if (MyApplication.versionBean == null) {
            return;
        }
        // getIsUpdate() == 1 means an update exists; any other value, including 0 or an unexpected
        // code, falls to the up-to-date branch.
        if (MyApplication.versionBean.getIsUpdate() == 1) {
            //有版本更新
            mRedImg.setVisibility(View.VISIBLE);
            mTvVersion.setText("有新版本了");

        } else {
            mRedImg.setVisibility(View.GONE);
            // Shows the installed version from SystemUtil, e.g. a version of 1.2.0 renders as
            // "(V1.2.0)" after the up-to-date text.
            mTvVersion.setText("已是最新版本(V" + SystemUtil.getVersion() + ")");
            //当前已经是最新版本

        }
    }

    @Override
    protected void initListener() {

    }

    private void initDialog() {
        // Uses getActivity() as the context, so this must run while the fragment is attached.
        mDialog = new Dialog(getActivity());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.view_kefu);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Stretches the dialog to the full screen width and lets its height follow the content;
        // the attributes only take effect once setAttributes is called below.
        params.width = ScreenUtils.getScreenWidth(getActivity());
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        // Looks the phone views up through the dialog window, because they live in the view_kefu
        // layout and not in the fragment layout.
        tv_phone1 = window.findViewById(R.id.tv_phone1);
        tv_phone2 = window.findViewById(R.id.tv_phone2);
        tv_phone3 = window.findViewById(R.id.tv_phone3);

        tv_phone1.setOnClickListener(this);
        tv_phone2.setOnClickListener(this);
        tv_phone3.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads name and company on every resume so edits made in other screens appear on
        // return; a missing key shows an empty string.
        mNameTv.setText(MyApplication.spUtilsInfo.getString("name", ""));
        mComapanyTv.setText(MyApplication.spUtilsInfo.getString("company", ""));

        String headImgUrl = MyApplication.spUtilsInfo.getString("headimg", "");

        // An empty avatar URL skips loading, so the ImageView keeps its current or layout image
        // instead of the placeholder.
        if (!TextUtils.isEmpty(headImgUrl)) {
            RequestOptions requestOptions = RequestOptions.circleCropTransform()
                    .placeholder(R.mipmap.icon_user_defult)
                    .error(R.mipmap.icon_user_defult);
            Glide.with(getActivity()).load(headImgUrl).apply(requestOptions).into(HeadImage);
        }

        // Any exception thrown while building or subscribing to the status request is printed, so
        // a failure there cannot break resume.
        try {
            requestRealStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestRealStatus() {
        // Status comes only from success or failure: any emitted result sets the verified label,
        // and any error, including a network error, sets the unverified label.
        HQQXRest.getInstance().create(HQQXApi.class).getAliStatus()
                .compose(RxSchedulers.compose())
                .subscribe(baseBean -> tv_real_status.setText("已认证"),
                        throwable -> tv_real_status.setText("未认证"));
    }


    /**
     * Dispatches profile rows by view id; rows that open native screens use mContext, while the
     * privacy, agreement, real-name and qualification rows use getActivity().
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.me_privacy_policy:
                jumpToH5("隐私政策", "http://app.medapp.example/home/PrivateAgreement");
                break;
            case R.id.me_user_agreement:
                jumpToH5("用户协议", "http://app.medapp.example/home/Agreement");
                break;
            case R.id.me_wallet_linear://我的钱包
                Intent intent1 = new Intent(mContext, WebBaseActivity.class);
                intent1.putExtra("title", "我的钱包");
                // The login token from MyApplication.TOKEN is appended as a query parameter, so
                // the wallet page gets the current session only if TOKEN is set.
                String url = "https://app.medapp.example/wallet/mywallet?tt=" + MyApplication.TOKEN;
                intent1.putExtra("url", url);
                mContext.startActivity(intent1);
                break;
            case R.id.me_userinfo_linear://个人信息
                startActivity(new Intent(mContext, MyInfoActivity.class));
                break;
            case R.id.me_userset_linear:
                startActivity(new Intent(mContext, UserInfoSetActivity.class));
                break;
            case R.id.me_publishxuqiu_linear://发布需求
                startActivity(new Intent(mContext, PublishNeedsActivity.class));
                break;
            case R.id.me_managexuqiu_linear://管理需求
                startActivity(new Intent(mContext, ManageNeedsActivity.class));
                break;
            case R.id.me_setguanzhu_linear://设置关注
                startActivity(new Intent(mContext, ProxySettingActivity.class));
                break;
            case R.id.me_manageproduct_linear://管理产品
                startActivity(new Intent(mContext, ManageProductActivity.class));
                break;
            case R.id.me_publishproduct_linear://发布产品
                // Shows the loading dialog before the status check; both the success and error
                // paths dismiss it.
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.show();//发布产品请求
                }
                HQQXRest.getInstance().create(HQQXApi.class).addProductStatus()
                        .compose(RxSchedulers.compose())
                        .subscribe(baseBean -> {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            // Response code "1" opens the publish screen and "0" opens the
                            // qualification list; any other code only dismisses the dialog and
                            // opens nothing.
                            if (TextUtils.equals(baseBean.getCode(), "1")) {
                                startActivity(new Intent(mContext, PublishProductActivity.class));
                            } else if (TextUtils.equals(baseBean.getCode(), "0")) {
                                startActivity(new Intent(mContext, ZizhiListActivity.class));
                            }
                        }, throwable -> {
                            // Errors show the throwable's message through the application context,
                            // which does not depend on the fragment still being attached.
                            ToastUtils.showToast(GlobalApplication.getContext(), throwable.getMessage());
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        });
                break;
            case R.id.me_myShop_linear://我的店铺
                Intent intentMyShop = new Intent(mContext, CompanyDetialActivity.class);
                // Passes the stored username and company to the shop detail screen; missing values
                // become empty strings.
                intentMyShop.putExtra("companyusername", MyApplication.spUtilsInfo.getString("username", ""));
                intentMyShop.putExtra("companyName", MyApplication.spUtilsInfo.getString("company", ""));
                startActivity(intentMyShop);
                break;
            case R.id.me_kefu_linear://人工客服
                Intent intent4 = new Intent(mContext, WebBaseActivity.class);
                intent4.putExtra("title", "人工客服");
                String url4 = "http://app.medapp.example/Home/About?ii=3";
                intent4.putExtra("url", url4);
                startActivity(intent4);
                break;
            case R.id.me_feedback_linear://意见反馈
                startActivity(new Intent(mContext, FeedBackActivity.class));
                break;
            case R.id.me_collect_linear://我的收藏
                startActivity(new Intent(mContext, MyCollectActivity.class));
                break;
            case R.id.me_checkversion_linear://检查版本
                // Without version info, or when getIsUpdate() is not 1, only a toast appears and
                // no permission is requested.
                if (MyApplication.versionBean == null || MyApplication.versionBean.getIsUpdate() != 1) {
                    ToastUtils.showToast(mContext, "已是最新版本");
                    return;
                }

                // Storage read and write permissions are requested before downloading; if they are
                // denied, noPermission does nothing and the update is silently skipped.
                PermissionActivity.request(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, "permission_store", new PermissionCallback() {
                    @Override
                    public void hasPermission() {
                        // The server version code is set to the installed code plus one, so the
                        // updater always sees a newer build, e.g. installed 15 becomes 16. Name,
                        // download path, description and title come from versionBean, and
                        // isForce(false) lets the user dismiss the prompt.
                        UpdateAppUtils
                                .from(getActivity())
                                .serverVersionCode(SystemUtil.getVersionCode(getActivity()) + 1)
                                .serverVersionName(MyApplication.versionBean.getVersion())
                                .apkPath(MyApplication.versionBean.getHttppath())
                                .updateInfo(MyApplication.versionBean.getVerdesc())
                                .withTitle(MyApplication.versionBean.getMsg())
                                .isForce(false)
                                .update();
                    }

                    @Override
                    public void noPermission() {

                    }
                });
                break;
            case R.id.me_aboutus_linear://关于我们
                Intent intent = new Intent(mContext, WebBaseActivity.class);
                intent.putExtra("title", "关于我们");
                String url1 = "http://app.medapp.example/Home/About?ii=0";
                intent.putExtra("url", url1);
                startActivity(intent);
                break;
            case R.id.me_real_name://实名认证
                // Compares against the label written by requestRealStatus or
                // requestCancleRealname; if the text is still the layout default because the
                // request has not finished, the tap opens the verification screen.
                if ("已认证".equals(tv_real_status.getText().toString().trim())) {
                    //取消实名认证

                    //对话框
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("提示");
                    builder.setMessage("您确定取消实名认证吗？");
                    // Cancellation runs only after the user confirms; the negative button just
                    // closes the dialog.
                    builder.setPositiveButton("确定取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            //取消实名认证
                            requestCancleRealname();
                        }
                    });
                    builder.setNegativeButton("暂不取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // The dialog is built anew on each tap, so nothing about it is kept between
                    // clicks.
                    builder.show();

                } else {
                    //跳转实名认证页面
                    startActivity(new Intent(getActivity(), ALiRealAuthenticationActivity.class));
                }
                break;

            case R.id.me_qualifications://资质管理
                startActivity(new Intent(getActivity(), ZizhiListActivity.class));
                break;
        }
    }

    /**
     * Opens the shared web activity, which reads the "title" and "url" extras set here.
     */
    private void jumpToH5(String title, String url) {
        Intent intent = new Intent(getActivity(), WebBaseActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    private void requestCancleRealname() {
        // Shows the loading dialog through the same guarded helper used by the view interface;
        // both result paths close it.
        showLoading();
        HQQXRest.getInstance().create(HQQXApi.class).cancleRealName()
                .compose(RxSchedulers.compose())
                .subscribe(baseBean -> {
                    closeLoading();
                    // On success the label is switched to unverified locally, without fetching the
                    // status again, so the next tap on the real-name row opens verification.
                    if (tv_real_status != null) {
                        tv_real_status.setText("未认证");
                    }
                    ToastUtils.showToast(GlobalApplication.getContext(), "取消成功");
                }, throwable -> {
                    closeLoading();
                    ToastUtils.showToast(GlobalApplication.getContext(), throwable.getMessage());
                });
    }


    /**
     * Handles the three phone rows of mDialog; each case requests CALL_PHONE and then dials the
     * number currently shown in that row.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // ACTION_CALL dials directly instead of opening the dialer, which is why the
            // permission is needed first.
            case R.id.tv_phone1:
                //  动态申请权限 拨打电话权限
                PermissionActivity.request(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, "permission_call_phone", new PermissionCallback() {
                    @Override
                    public void hasPermission() {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        // The number is read when permission is granted, so it reflects any text
                        // set by showStringListResult before then.
                        intent.setData(Uri.parse("tel:" + tv_phone1.getText().toString()));
                        startActivity(intent);
                        // The dialog is closed only after a call starts; a denied permission
                        // leaves it open, since noPermission is empty.
                        mDialog.dismiss();
                    }

                    @Override
                    public void noPermission() {

                    }
                });

                break;
            case R.id.tv_phone2:
                // Same flow as the first row, using the second phone view's text.
                PermissionActivity.request(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, "permission_call_phone", new PermissionCallback() {
                    @Override
                    public void hasPermission() {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + tv_phone2.getText().toString()));
                        startActivity(intent);
                        mDialog.dismiss();
                    }

                    @Override
                    public void noPermission() {

                    }
                });

                break;
            case R.id.tv_phone3:

                // Same flow again for the third row.
                PermissionActivity.request(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, "permission_call_phone", new PermissionCallback() {
                    @Override
                    public void hasPermission() {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + tv_phone3.getText().toString()));
                        startActivity(intent);
                        mDialog.dismiss();
                    }

                    @Override
                    public void noPermission() {

                    }
                });
                break;
        }
    }

    /**
     * Part of the presenter view interface; messages sent here are dropped and not shown.
     */
    @Override
    public void showToast(String message) {

    }

    /**
     * The isShowing check keeps repeated calls from showing the dialog twice.
     */
    @Override
    public void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Dismisses only when it is showing, so calling it twice or before show is harmless.
     */
    @Override
    public void closeLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Fills the first two phone rows from the presenter's list, reading indexes 0 and 1, so the
     * list must hold at least two entries. The third row is not touched here.
     */
    @Override
    public void showStringListResult(List<String> list) {
        // A null list falls back to two fixed numbers, so the dialog never shows empty first and
        // second rows after a null result.
        if (list != null) {
            tv_phone1.setText(list.get(0));
            tv_phone2.setText(list.get(1));
        } else {
            tv_phone1.setText("0571-10000001");
            tv_phone2.setText("0571-10000002");
        }
    }
}
