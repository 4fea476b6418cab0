/*
 * Shows one supplier's profile as a web page and drives the contact actions under it. initView
 * reads the account name or numeric id from the intent. initData loads the page and, on a worker
 * thread, asks GetUserDetialPresenter for the same user, whose answer arrives in showLoginResult.
 * That result fills the shared fields (chat id, target id, state, phone list, share text) that
 * onClick reads later, so those buttons act on empty data until it has arrived. Two JavaScript
 * bridges let the page open need and product screens, and chatView opens a chat once
 * HaveChatPresenter confirms it.
 */
package com.syterex.medicalapparatus.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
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

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.bean.UserBean;
import com.syterex.medicalapparatus.customview.PhoneDialog;
import com.syterex.medicalapparatus.mvp.iface.IStringView;
import com.syterex.medicalapparatus.mvp.iface.IUserView;
import com.syterex.medicalapparatus.mvp.presenter.AddFriendPresenter;
import com.syterex.medicalapparatus.mvp.presenter.GetUserDetialPresenter;
import com.syterex.medicalapparatus.mvp.presenter.HaveChatPresenter;
import com.syterex.medicalapparatus.nim.session.SessionHelper;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.syterex.medicalapparatus.utils.ShareUtils;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.lanrenia.common.utils.PermissionActivity;
import com.lanrenia.common.utils.PermissionCallback;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is both the IUserView for the details request and the IStringView for the
 * add-friend request. Both presenters are built with this, so both results come back here.
 */
public class UserDetialActivity extends BaseActivity implements View.OnClickListener, IUserView, IStringView {
    @BindView(R.id.titlebar)
    RelativeLayout titlebar;
    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.loading)
    LoadingLayout loadingLayout;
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
    @BindView(R.id.tv_right)
    TextView mTvRight;

    private GetUserDetialPresenter userDetialPresenter = new GetUserDetialPresenter(this, this);
    private int userid;
    /**
     * Stays 0 until showLoginResult sets it, and the add-friend button refuses to act while it is
     * 0.
     */
    private int touserid;
    /**
     * Chat account id from the details result. It stays null until then, and both the message
     * button and chatView depend on it.
     */
    private String nimid;
    private String pcUsername;
    private PhoneDialog phoneDialog;
    private AddFriendPresenter addFriendsPresenter = new AddFriendPresenter(this, this);
    /**
     * showLoginResult appends to this list rather than replacing it. The phone button shows a
     * toast instead of the dialog while it is empty.
     */
    private List<String> linktelList = new ArrayList<>();
    /**
     * When true, the message button first asks haveChatPresenter and lets chatView open the
     * session, instead of opening it directly.
     */
    private boolean ischat = false;
    private HaveChatPresenter haveChatPresenter;
    /**
     * The values 1, 2 and 4 show the "more" button instead of add-friend. The value is also
     * forwarded to UserMoreActivity.
     */
    private int state;
    /**
     * These are filled by showLoginResult and read only when building the share card.
     */
    private String photo, accountname, titleName, dailiArea, compClass, guanzhu, qudao;

    /**
     * Left empty; the page's loading layout is switched to content in onPageFinished instead.
     */
    @Override
    public void closeLoading() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_channellibrary_detial;
    }

    @Override
    public void showLoading() {

    }

    /**
     * accountname wins over userid in every request built later. userid defaults to 0 when the
     * extra is absent.
     */
    @Override
    protected void initView() {
        accountname = getIntent().getStringExtra("accountname");
        userid = getIntent().getIntExtra("userid", 0);
        ischat = getIntent().getBooleanExtra("ischat", false);
        // The four title-bar listeners all go to onClick, where the ids img_left, tv_left,
        // tv_right and tv_right_2 are told apart.
        new TitlebarBuildUtils(titlebar).setLeftIcon(R.mipmap.icon_back)
                .setRightText("分享").setLeftText("用户详情").
                setRight2Text("举报").
                setRight2TextListening(UserDetialActivity.this).
                setLeftTextListening(UserDetialActivity.this).
                setLeftIconListening(UserDetialActivity.this)
                .setRightTextListening(UserDetialActivity.this);
    }

    @Override
    protected void initData() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        String url;
        // An empty account name falls back to the numeric id. For example, userid 42 with no
        // account name loads ...supplierinfo?userid=42.
        if (TextUtils.isEmpty(accountname)) {
            url = "http://app.supplier-portal.example/user/supplierinfo?userid=" + userid;
        } else {
            url = "http://app.supplier-portal.example/user/supplierinfo?accountname=" + accountname;
        }
        // Built with chatView rather than this, so the chat-check answer does not reach the
        // activity's own showStringResult, which handles add-friend.
        haveChatPresenter = new HaveChatPresenter(chatView, this);
        mWebView.loadUrl(url);
        // Page scripts see these bridges as the globals openDaiLi and openProduct.
        mWebView.addJavascriptInterface(new JavaScriptInterface(), "openDaiLi");
        mWebView.addJavascriptInterface(new JavaScriptInterface2(), "openProduct");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only portal links stay inside the WebView. Any other link is handed to an
                // external app through ACTION_VIEW, and if no app accepts it the error is only
                // printed. Returning true stops the WebView from loading that link itself.
                if (isPortalUrl(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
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
                // The null check guards a callback that arrives after the views have been unbound.
                if (loadingLayout != null) {
                    loadingLayout.showContent();
                }
            }
        });
        // With neither an account name nor a non-zero id, no details are requested. The fields the
        // buttons rely on then stay empty.
        if (!TextUtils.isEmpty(accountname) || userid != 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    JSONObject mJsonObject = new JSONObject();
                    try {
                        if (TextUtils.isEmpty(accountname)) {
                            // The viewed user goes under userid or accountname, while f_userid
                            // carries the logged-in user's own id from preferences, or 0 if none
                            // is stored.
                            mJsonObject.put("userid", userid);
                        } else {
                            mJsonObject.put("accountname", accountname);
                        }
                        mJsonObject.put("f_userid", MyApplication.spUtilsInfo.getInt("userid", 0));
                        LogUtils.e(mJsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // This runs even after a JSONException, so the presenter may receive a partly
                    // filled object.
                    userDetialPresenter.getUserInfo(mJsonObject.toString());
                }
            }).start();
        }
    }

    private static boolean isPortalUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && "app.supplier-portal.example".equalsIgnoreCase(uri.getHost());
    }

    /**
     * Receives haveChatPresenter's answer. A null or empty answer does nothing, and any other
     * answer opens a one-to-one session with the current nimid.
     */
    private IStringView chatView = new IStringView() {
        @Override
        public void showLoading() {
        }

        @Override
        public void closeLoading() {
        }

        @Override
        public void showToast(String s) {

        }

        @Override
        public void showStringResult(String s) {
            if (TextUtils.isEmpty(s))
                return;
            SessionHelper.startP2PSession(UserDetialActivity.this, nimid);
        }
    };

    /**
     * The title-bar listeners were set in initView; these cover the four bottom buttons.
     */
    @Override
    protected void initListener() {
        mTvPhone.setOnClickListener(this);
        mTvSendMsg.setOnClickListener(this);
        mTvAddfriend.setOnClickListener(this);
        mTvMore.setOnClickListener(this);
    }

    /**
     * Exposed to the page as openDaiLi. getCall expects a JSON string whose Id and AppUserId
     * fields hold decimal integers, because both go through Integer.parseInt. A missing field
     * raises JSONException, which is only printed.
     */
    public class JavaScriptInterface {

        @JavascriptInterface
        public void getCall(String json) {
            LogUtils.e("needsJs=" + json);
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(json);
                String id = jsonObject.getString("Id");
                String proName = jsonObject.getString("ProName");
                String appUserId = jsonObject.getString("AppUserId");
                // This local shadows the dailiArea field, so opening a need never changes the
                // share description.
                String dailiArea = jsonObject.getString("DailiArea");
                Intent intent = new Intent(UserDetialActivity.this, NeedsLibraryDetialActivity.class);
                intent.putExtra("id", Integer.parseInt(id));
                intent.putExtra("title", proName);
                intent.putExtra("userid", Integer.parseInt(appUserId));
                intent.putExtra("area", dailiArea);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Exposed to the page as openProduct. ProId must be a decimal integer string, and every listed
     * field must be present or JSONException skips the navigation.
     */
    public class JavaScriptInterface2 {

        @JavascriptInterface
        public void getCallProduct(String json) {
            LogUtils.e("productJs" + json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                String proId = jsonObject.getString("ProId");
                String subject = jsonObject.getString("Subject");
                String danwei = jsonObject.getString("danwei");
                // This local shadows the field, so the report and "more" screens keep the
                // profile's own username.
                String pcUsername = jsonObject.getString("PcUsername");
                String image = jsonObject.getString("image");
                String maiDian = jsonObject.getString("MaiDian");
                Intent intent = new Intent(mContext, ProductDetialActivity.class);
                intent.putExtra("id", Integer.parseInt(proId));
                intent.putExtra("productName", subject);
                intent.putExtra("companyName", danwei);
                intent.putExtra("companyUsername", pcUsername);
                intent.putExtra("maidian", maiDian);
                if (!TextUtils.isEmpty(image)) {
                    // The image string is split on "|" into an array; "a.jpg|b.jpg" becomes
                    // {"a.jpg","b.jpg"}. The extra is omitted when the string is empty.
                    intent.putExtra("image", image.split("\\|"));
                }
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                // Sharing runs only after both storage permissions are granted. A refusal leaves
                // noPermission, which does nothing.
                PermissionActivity.request(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, "permission_store", new PermissionCallback() {
                    @Override
                    public void hasPermission() {
                        UMImage thumb = new UMImage(UserDetialActivity.this, R.mipmap.ic_logo);
                        String url;
                        if (TextUtils.isEmpty(accountname)) {
                            // The shared link adds OpenFromApp=1 to the same identifier choice
                            // used in initData.
                            url = "http://app.supplier-portal.example/user/supplierinfo?OpenFromApp=1&userid=" + userid;
                        } else {
                            url = "http://app.supplier-portal.example/user/supplierinfo?OpenFromApp=1&accountname=" + accountname;
                        }

                        UMWeb web = new UMWeb(url);
                        web.setTitle("[名片]" + titleName);
                        web.setThumb(thumb);
                        // Blank parts are skipped along with their commas. For example, dailiArea
                        // "AB", compClass "C", empty guanzhu and qudao "D" give "AB,C,渠道:D".
                        String des = (TextUtils.isEmpty(dailiArea) ? "" : dailiArea + ",") +
                                (TextUtils.isEmpty(compClass) ? "" : compClass) +
                                (TextUtils.isEmpty(guanzhu) ? "" : ",关注:" + guanzhu) +
                                (TextUtils.isEmpty(qudao) ? "" : ",渠道:" + qudao);
                        web.setDescription(des);
                        new ShareUtils(UserDetialActivity.this, web, v);
                    }

                    @Override
                    public void noPermission() {

                    }
                });
                break;
            case R.id.tv_right_2:
                Intent intentReport = new Intent(this, ReportActivity.class);
                // pcUsername is null until the details have loaded.
                intentReport.putExtra("pcUsername", pcUsername);
                startActivity(intentReport);
                break;
            case R.id.channellibrary_tv_phone:
                if (linktelList.size() == 0) {
                    showToast("对方联系方式为空");
                    return;
                }
                // The dialog is built once around linktelList and reused on later taps.
                if (phoneDialog == null) {
                    phoneDialog = new PhoneDialog(this, linktelList);
                    phoneDialog.show();
                } else {
                    phoneDialog.show();
                }
                break;
            case R.id.channellibrary_tv_addfriend:
                if (touserid == 0) {
                    ToastUtils.showToast(this, "对方未在线");
                    return;
                }
                // This payload is the reverse of the details request: userid is the logged-in user
                // and f_userid is the viewed user.
                JSONObject mJsonObject = new JSONObject();
                try {
                    mJsonObject.put("userid", MyApplication.spUtilsInfo.getInt("userid", 0));
                    mJsonObject.put("f_userid", touserid);
                    LogUtils.e(mJsonObject.toString());
                    LogUtils.e(mJsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                addFriendsPresenter.Addfriend(mJsonObject.toString());
                break;
            case R.id.channellibrary_tv_msg:
                if (TextUtils.isEmpty(nimid)) {
                    ToastUtils.showToast(this, "对方未在线");
                    return;
                }
                // In chat-check mode this returns early, and chatView opens the session only after
                // a non-empty answer.
                if (ischat) {
                    JSONObject mJsonObject2 = new JSONObject();
                    try {
                        mJsonObject2.put("tonimid", nimid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    haveChatPresenter.getChat(mJsonObject2.toString());
                    return;
                }
                SessionHelper.startP2PSession(UserDetialActivity.this, nimid);
                break;
            case R.id.channellibrary_tv_more:
                // Forwards the values from the details result, which are 0 or null if it has not
                // arrived.
                Intent intent = new Intent(this, UserMoreActivity.class);
                intent.putExtra("touserid", touserid);
                intent.putExtra("state", state);
                intent.putExtra("nimid", nimid);
                intent.putExtra("pcUsername", pcUsername);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showToast(this, message);
    }

    /**
     * Fills the fields that onClick and the share card read. A null bean leaves everything as it
     * was, including the hidden bottom bar.
     */
    @Override
    public void showLoginResult(UserBean bean) {
        if (bean == null)
            return;
        mLinearBottom.setVisibility(View.VISIBLE);
        nimid = bean.getNimID();
        touserid = bean.getId();
        state = bean.getState();
        boolean isOpen = bean.getIsOpen();
        // The phone button shows only when the bean's open flag is set.
        if (mTvPhone != null) {
            if (isOpen) {
                mTvPhone.setVisibility(View.VISIBLE);
            } else {
                mTvPhone.setVisibility(View.GONE);
            }
        }
        photo = bean.getHeadImg();
        titleName = bean.getRealName();
        compClass = bean.getCompClass();
        pcUsername = bean.getPcUsername();
        // Blank or literal "null" parts are dropped before joining. For example, province "null"
        // with city "X" gives "X", and "P" with "Q" gives "PQ".
        dailiArea = (TextUtils.isEmpty(bean.getProvince()) || "null".equals(bean.getProvince()) ? "" : bean.getProvince()) +
                (TextUtils.isEmpty(bean.getCity()) || "null".equals(bean.getCity()) ? "" : bean.getCity());
        qudao = bean.getQudaoString();
        guanzhu = bean.getDailiTypeString();
        if (state == 1 || state == 2 || state == 4) {
            mTvMore.setVisibility(View.VISIBLE);
            mTvAddfriend.setVisibility(View.GONE);
        } else {
            mTvMore.setVisibility(View.GONE);
            mTvAddfriend.setVisibility(View.VISIBLE);
        }
        // phone numbers are delivered as one "|"-separated string
        String[] tels = TextUtils.isEmpty(bean.getLinkTel()) ? new String[0] : bean.getLinkTel().split("\\|");
        // Empty segments are skipped, so "123||456" adds two numbers. They are appended to
        // whatever the list already holds.
        for (int i = 0; i < tels.length; i++) {
            if (!TextUtils.isEmpty(tels[i])) {
                linktelList.add(tels[i]);
            }
        }
        // Asks the NIM user service to fetch the chat account's info. The returned value is not
        // used here.
        if (!TextUtils.isEmpty(nimid)) {
            List<String> accounts = new ArrayList<>();
            accounts.add(nimid);
            NIMClient.getService(UserService.class).fetchUserInfo(accounts);
        }
    }

    /**
     * Answers the add-friend request. Any non-null answer, even an empty one, marks the friend as
     * added and disables the button so it cannot be sent again.
     */
    @Override
    public void showStringResult(String s) {
        if (s == null)
            return;
        showToast("已加入通讯录");
        mTvAddfriend.setText("已加入");
        mTvAddfriend.setBackgroundResource(R.drawable.my_btn_gray);
        mTvAddfriend.setEnabled(false);
    }
}
