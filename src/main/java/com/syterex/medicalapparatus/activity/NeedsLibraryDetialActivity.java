/*
 * Shows one demand record: a WebView loads the server page for the id passed in the intent, and a
 * bottom bar lets the viewer call, message or add the user who posted it. initView reads the
 * intent extras, and only for a nonzero userid shows the bar and asks a presenter for that user's
 * profile. The userView callback then fills nimid, isopen and linktelList, which onClick reads
 * later. initData enables two JavaScript bridges, loads the page and requests detail data whose
 * area feeds the share text. Until the profile arrives, the phone button reports the number as not
 * public and the message button does nothing.
 */
package com.syterex.medicalapparatus.activity;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.bean.NeedsLibraryBean;
import com.syterex.medicalapparatus.bean.UserBean;
import com.syterex.medicalapparatus.customview.PhoneDialog;
import com.syterex.medicalapparatus.mvp.iface.INeedsDetialView;
import com.syterex.medicalapparatus.mvp.iface.IStringView;
import com.syterex.medicalapparatus.mvp.iface.IUserView;
import com.syterex.medicalapparatus.mvp.presenter.AddFriendPresenter;
import com.syterex.medicalapparatus.mvp.presenter.GetUserDetialPresenter2;
import com.syterex.medicalapparatus.mvp.presenter.NeedsDetialPresenter;
import com.syterex.medicalapparatus.nim.session.SessionHelper;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.syterex.medicalapparatus.utils.ShareUtils;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.lanrenia.common.GlobalApplication;
import com.lanrenia.common.utils.PermissionActivity;
import com.lanrenia.common.utils.PermissionCallback;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 需求库详情
 */

public class NeedsLibraryDetialActivity extends BaseActivity implements View.OnClickListener, INeedsDetialView,IStringView{
    @BindView(R.id.titlebar)
    RelativeLayout titlebar;
    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.channellibrary_tv_phone)
    TextView mTvPhone;
    @BindView(R.id.channellibrary_tv_msg)
    TextView mTvSendMsg;
    @BindView(R.id.channellibrary_tv_addfriend)
    TextView mTvAddfriend;
    @BindView(R.id.channellibrary_tv_more)
    TextView mTvMore;
    @BindView(R.id.bottom)
    LinearLayout mLinearBottom;
    @BindView(R.id.loading)
    LoadingLayout loadingLayout;

    /**
     * Record id from the intent, 0 if absent; it goes into the page address, the detail request
     * and the share link.
     */
    private int id;
    private String TitleText;
    /**
     * Poster's user id; 0 hides the bottom bar and skips the profile request, otherwise it is sent
     * as f_userid when adding a friend.
     */
    private int userid;
    private PhoneDialog phoneDialog;
    /**
     * Starts false, so the phone button is refused until the profile callback reports the number
     * as open.
     */
    private boolean isopen = false;
    private List<String> linktelList = new ArrayList<>();
    private String nimid;

    /**
     * Seeded from the "area" extra and replaced by the detail response when that arrives; sharing
     * falls back to a fixed place name when it is empty.
     */
    private String dailiArea;

    private NeedsDetialPresenter detialPresenter = new NeedsDetialPresenter(this,this);
    private AddFriendPresenter addFriendsPresenter = new AddFriendPresenter(this,this);
    private GetUserDetialPresenter2 userDetialPresenter;

    /**
     * Separate IUserView for the profile presenter, so the activity keeps its own view interfaces;
     * its loading callbacks do nothing.
     */
    private IUserView userView = new IUserView() {
        @Override
        public void showLoginResult(UserBean bean) {
            if (bean != null) {
                nimid = bean.getNimID();
                isopen = bean.getIsOpen();
                // The split pattern escapes the pipe, which is a regex metacharacter; "111||222"
                // gives "111", "", "222" and the empty entry is skipped, while a null or empty
                // field adds nothing.
                for (String tel : TextUtils.isEmpty(bean.getLinkTel()) ? new String[0] : bean.getLinkTel().split("\\|")) {
                    if (!TextUtils.isEmpty(tel)) linktelList.add(tel);
                }
            }
        }

        @Override
        public void showToast(String message) {
            ToastUtils.showToast(GlobalApplication.getContext(),message);
        }

        @Override
        public void closeLoading() {

        }

        @Override
        public void showLoading() {

        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_channellibrary_detial;
    }

    @Override
    protected void initView() {
        TitleText = getIntent().getStringExtra("title");
        id = getIntent().getIntExtra("id", 0);
        userid = getIntent().getIntExtra("userid", 0);
        dailiArea = getIntent().getStringExtra("area");

        // The activity is the listener for all three title bar parts, and onClick tells them apart
        // by view id.
        new TitlebarBuildUtils(titlebar)
                .setLeftIcon(R.mipmap.icon_back)
                .setLeftText("需求详情")
                .setRightText("分享")
                .setLeftIconListening(this)
                .setLeftTextListening(this)
                .setRightTextListening(this);
        mTvMore.setVisibility(View.GONE);
        if (userid != 0) {
            mLinearBottom.setVisibility(View.VISIBLE);
            userDetialPresenter = new GetUserDetialPresenter2(userView, this);
            // For userid 42 the request body is {"userid":42}.
            userDetialPresenter.getUserInfo(getJsonString());
        } else {
            mLinearBottom.setVisibility(View.GONE);
        }
    }

    private String getJsonString(){
        JSONObject object = new JSONObject();
        try {
            object.put("userid", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    protected void initData() {
        // JavaScript is enabled so that page script can call the two bridges, which appear in the
        // page as the objects openUser and openAbout.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(new JavaScriptInterface(), "openUser");
        mWebView.addJavascriptInterface(new JavaScriptInterfaceJumpH5(), "openAbout");
        // The address carries the record id and the session token from MyApplication as query
        // parameters.
        mWebView.loadUrl("https://app.medical.example/Caigou/DaiLiInfo?dlid="+id+"&token="+ MyApplication.TOKEN);
        // The body is built by concatenation; id 7 gives {"id":7}.
        detialPresenter.getNeedsDetial("{\"id\":" + id + "}");
        mWebView.setWebViewClient(new WebViewClient() {

            // Addresses containing "home/about" open in WebBaseActivity; every other address,
            // empty ones included, is reloaded in this WebView. Returning true stops the WebView
            // from handling it itself. mWebView is null once the bindings are cleared.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //服务介绍跳转原生
                if (!TextUtils.isEmpty(url)) {
                    if (url.contains("home/about")) {
                        jumpToH5(url);
                    } else {
                        if (mWebView != null) {
                            mWebView.loadUrl(url);
                        }
                    }
                } else {
                    if (mWebView != null) {
                        mWebView.loadUrl(url);
                    }
                }
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Replaces the loading placeholder with the page after each finished load; the
                // null check skips this after unbinding.
                if (loadingLayout != null) loadingLayout.showContent();

            }
        });

    }

    /**
     * Always opens with the fixed "service introduction" title, whatever page the address points
     * to.
     */
    private void jumpToH5(String url) {
        Intent intent = new Intent(this, WebBaseActivity.class);
        intent.putExtra("title", "服务介绍");
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Only the bottom bar buttons are registered here; the title bar listeners are set in
     * initView.
     */
    @Override
    protected void initListener() {
        mTvPhone.setOnClickListener(this);
        mTvSendMsg.setOnClickListener(this);
        mTvAddfriend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
            case R.id.tv_left:
                finish();
                break;
            case R.id.channellibrary_tv_addfriend:
                // Sends the logged-in user (stored id, 0 if unset) and the poster: own id 5 and
                // poster 9 give {"userid":5,"f_userid":9}. Success is reported through
                // showStringResult.
                JSONObject object = new JSONObject();
                try {
                    object.put("userid", MyApplication.spUtilsInfo.getInt("userid", 0));
                    object.put("f_userid", userid);
                    object.toString();
                    LogUtils.e(object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                addFriendsPresenter.Addfriend(object.toString());
                break;
            case R.id.channellibrary_tv_phone:
                // Openness is checked before the list, so a closed number with no entries still
                // shows "not public".
                if (!isopen) {
                    showToast("电话暂未公开");
                    return;
                }
                if (linktelList.size() == 0) {
                    showToast("对方联系方式为空");
                    return;
                }
                // The dialog is built once with the phone list and reused on later taps.
                if (phoneDialog == null) {
                    phoneDialog = new PhoneDialog(this, linktelList);
                    phoneDialog.show();
                } else {
                    phoneDialog.show();
                }
                break;
            case R.id.channellibrary_tv_msg:
                // nimid stays null until the profile callback sets it, so an early tap is ignored
                // without feedback.
                if (TextUtils.isEmpty(nimid))return;
                SessionHelper.startP2PSession(this, nimid);
                break;
            case R.id.tv_right: //分享
                // Sharing runs only after both storage permissions are granted; a denial does
                // nothing. The shared link carries the id but no token, the title gets a "[求]"
                // prefix, and the description starts with dailiArea or the fixed fallback.
                PermissionActivity.request(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, "permission_store", new PermissionCallback() {
                    @Override
                    public void hasPermission() {
                        UMImage image = new UMImage(NeedsLibraryDetialActivity.this, "http://app.medical.example/images/xqfenxiang.png");
                        UMWeb web = new UMWeb("http://app.medical.example/Caigou/DaiLiInfo?OpenFromApp=1&dlid="+id);
                        web.setTitle("[求]"+TitleText);
                        web.setThumb(image);
                        web.setDescription((TextUtils.isEmpty(dailiArea) ? "浙江杭州" : dailiArea )+ "客户咨询，请速联系。更多需求信息...");
                        new ShareUtils(NeedsLibraryDetialActivity.this, web, v);
                    }

                    @Override
                    public void noPermission() {

                    }
                });
                break;
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showToast(this, message);
    }

    /**
     * 添加通讯录成功
     * @param result
     */
    @Override
    public void showStringResult(String result) {
        // A null result is ignored. Otherwise the button is greyed and disabled, so the same
        // contact cannot be added twice from this screen.
        if (result ==null) return;
        showToast("已加入通讯录");
        mTvAddfriend.setText("已加入");
        mTvAddfriend.setBackgroundResource(R.drawable.my_btn_gray);
        mTvAddfriend.setEnabled(false);
    }

    @Override
    public void showNeedsDetialView(NeedsLibraryBean bean) {
        if (bean==null)return;
        // Only the area is taken from the detail bean, for later use by the share text.
        dailiArea = bean.getDailiArea();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    /**
     * Bridge exposed to page script as openUser. WebView calls getCall off the UI thread with a
     * JSON string that must hold "accountname"; a missing key throws JSONException, which is only
     * logged. An empty name shows the guest message, and any other name opens UserDetialActivity.
     */
    public class JavaScriptInterface {

        @JavascriptInterface
        public void getCall(String json) {
            LogUtils.e("needsJs=" + json);
            try {
                JSONObject object = new JSONObject(json);
                String accountName = object.getString("accountname");
                if (TextUtils.isEmpty(accountName)) {
                    ToastUtils.showToast(NeedsLibraryDetialActivity.this, "该用户为游客，暂无法查看其网络名片");
                    return;
                }
                Intent intent = new Intent(mContext, UserDetialActivity.class);
                intent.putExtra("accountname", accountName);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bridge exposed as openAbout; getCall expects "Url" and "PageTitle". Url is relative and is
     * appended to the fixed server base, so {"Url":"home/about"} opens base plus "home/about". If
     * either key is missing, no screen opens.
     */
    public class JavaScriptInterfaceJumpH5 {

        @JavascriptInterface
        public void getCall(String json) {
            LogUtils.e("needsJs=" + json);
            try {
                JSONObject object = new JSONObject(json);
                String url = object.getString("Url");
                String pagetitle = object.getString("PageTitle");
                Intent intent = new Intent(mContext, WebBaseActivity.class);
                intent.putExtra("title", pagetitle);
                intent.putExtra("url", "http://app.medical.example/" + url);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
