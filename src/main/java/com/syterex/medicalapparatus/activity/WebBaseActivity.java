/*
 * Shows the page named by the "url" extra in a WebView with JavaScript on, and exposes Java
 * objects to the page under fixed names, including company navigation and WeChat payment. Links to
 * the same host over http or https stay in the WebView; any other link goes to an external
 * ACTION_VIEW activity. When a "type" extra is present, the right title text shares the page
 * through Umeng, once storage permission is granted. The activity registers on EventBus in
 * initView and reloads the page on EventRefreshH5 until onDestroy unregisters it.
 */
package com.syterex.medicalapparatus.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.eventbus.EventRefreshH5;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.syterex.medicalapparatus.utils.MJavascriptInterface;
import com.syterex.medicalapparatus.utils.ShareUtils;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.lanrenia.common.GlobalApplication;
import com.lanrenia.common.utils.PermissionActivity;
import com.lanrenia.common.utils.PermissionCallback;

import ezy.ui.layout.LoadingLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WebBaseActivity extends BaseActivity implements View.OnClickListener {

    WebView mWebView;
    RelativeLayout titlebar;
    TextView mTvright;
    LoadingLayout loadingLayout;
    private String mTitleText;
    private String shareTitle;
    /**
     * The page's base address; its host decides which links stay in the WebView.
     */
    private String Url;
    private String type = "";
    private String content;

    @Override
    protected int getLayout() {
        return R.layout.activity_webviewbase;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        mTitleText = TextUtils.isEmpty(getIntent().getStringExtra("title")) ? "内容详情" : getIntent().getStringExtra("title");
        shareTitle = TextUtils.isEmpty(getIntent().getStringExtra("sharetitle")) ? "内容详情" : getIntent().getStringExtra("sharetitle");
        Url = getIntent().getStringExtra("url");
        new TitlebarBuildUtils(titlebar).setLeftText(mTitleText).setLeftIcon(R.mipmap.icon_back)
                .setRightText("分享").setLeftTextListening(this).setLeftIconListening(this);
        type = getIntent().getStringExtra("type");
        content = getIntent().getStringExtra("content");
        // The share button shows only when a type was passed.
        mTvright.setVisibility(TextUtils.isEmpty(type)?View.GONE:View.VISIBLE);
        // type is normalized after the visibility check, so later type.equals calls never see
        // null.
        type = TextUtils.isEmpty(type) ? "" : type;

    }
    @Override
    protected void initData() {
        LogUtils.e("url=" + Url);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(new MJavascriptInterface(WebBaseActivity.this), "showImage");//图片放大
        mWebView.addJavascriptInterface(new MJavascriptInterface(WebBaseActivity.this), "finishH5");//结束当前界面
        mWebView.loadUrl(type.equals("[分享]") ? Url + "?tt=" + MyApplication.TOKEN : Url);
        // setMediaPlaybackRequiresUserGesture exists only from API 17 on.
        if (Build.VERSION.SDK_INT >= 17) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        // The openCompany bridge is added only for product detail pages; the other bridges are
        // added for every page.
        if (!TextUtils.isEmpty(Url) && Url.contains("product/productinfo")){
            mWebView.addJavascriptInterface(new JavaScriptInterface(), "openCompany");
        }
        // Both names get separate instances of the same class, so page script can call getCall or
        // getPayInfo through either name.
        mWebView.addJavascriptInterface(new JavaScriptInterfaceChoujiang(), "openPrizeInfo");
        mWebView.addJavascriptInterface(new JavaScriptInterfaceChoujiang(),"payExpenses");

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Both branches return true, so the WebView never follows a link by itself;
                // same-host links are loaded explicitly here.
                if (isSameHost(s)) {
                    webView.loadUrl(s);
                    return true;
                }
                // A link that no app can open throws; the exception is caught and the link is
                // dropped.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }


            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                return super.shouldInterceptRequest(webView, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (loadingLayout != null) {
                    loadingLayout.showContent();
                }
            }
        });
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The back key goes back in page history when it can. Otherwise false is returned,
                // so the activity handles the key and closes.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (mWebView.canGoBack()) {
                            mWebView.goBack();
                            return true;
                        }
                    }
                }
                return false;
            }

        });
    }

    private boolean isSameHost(String link) {
        if (TextUtils.isEmpty(Url) || TextUtils.isEmpty(link)) {
            return false;
        }
        String baseHost = Uri.parse(Url).getHost();
        Uri target = Uri.parse(link);
        String scheme = target.getScheme();
        return baseHost != null && baseHost.equalsIgnoreCase(target.getHost())
                && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme));
    }

    @Override
    protected void initListener() {
        mTvright.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                // Sharing runs only after both storage permissions are granted; if they are
                // denied, nothing happens.
                PermissionActivity.request(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, "permission_store", new PermissionCallback() {
                    @Override
                    public void hasPermission() {
                        UMImage image = new UMImage(WebBaseActivity.this, R.mipmap.ic_logo);
                        String url = type.equals("[分享]") ? Url+"?OpenFromApp=1" : Url+"&OpenFromApp=1";
                        UMWeb web = new UMWeb(url);
                        // type is put before the title; with an empty type, the title is just
                        // shareTitle.
                        web.setTitle(type + shareTitle);
                        web.setThumb(image);
                        web.setDescription(TextUtils.isEmpty(content) ? shareTitle : content);
                        new ShareUtils(WebBaseActivity.this, web, mTvright);
                    }

                    @Override
                    public void noPermission() {

                    }
                });
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
        // pauseTimers in onPause stops JavaScript timers for every WebView in the process, so they
        // must be resumed here.
        mWebView.resumeTimers();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
        mWebView.pauseTimers();
    }

    @Override
    protected void onDestroy() {
        // mWebView is set to null after destroy, so refreshH5 skips the reload if an event arrives
        // before the activity unregisters.
        mWebView.destroy();
        mWebView = null;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshH5(EventRefreshH5 event) {
        if (mWebView != null) {
            // Reads MyApplication.TOKEN again, so a token that changed since the first load is
            // used.
            mWebView.loadUrl("[分享]".equals(type) ? Url + "?tt=" + MyApplication.TOKEN : Url);
        }
    }


    /**
     * Registered as "openCompany" only on product detail pages.
     */
    public class JavaScriptInterface {
        @JavascriptInterface
        public void getCall(String jsonStr) {
            LogUtils.e(jsonStr);
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                // getString throws when any of the three keys is missing, and then nothing is
                // opened.
                String user = jsonObject.getString("PcUsername");
                String companyName = jsonObject.getString("danwei");
                String logo = jsonObject.getString("comp_logo");
                Intent intent = new Intent(mContext, CompanyDetialActivity.class);
                intent.putExtra("companyusername", user);
                intent.putExtra("companyName",companyName);
                intent.putExtra("logo",logo);
                startActivity(intent);
                // Any CompanyDetialActivity already open is finished through its static instance,
                // so only the new one remains; this page then closes as well.
                if (CompanyDetialActivity.instance != null) {
                    CompanyDetialActivity.instance.finish();
                }
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public class JavaScriptInterfaceChoujiang {

        /**
         * 弹出中奖信息
         */
        @JavascriptInterface
        public void getCall(String jsonStr) {
            LogUtils.e(jsonStr);
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                final String msg = jsonObject.getString("msg");
                // The page calls in on its own thread; the dialog is shown on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new AlertDialog.Builder(WebBaseActivity.this)
                                .setMessage(msg)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {

                                    }
                                }).show();
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void getPayInfo(String content) {
            IWXAPI wxApi = WXAPIFactory.createWXAPI(GlobalApplication.getContext(), "YOUR_WECHAT_APP_ID", false);
            PayReq req = new PayReq();
            try {
                // Missing fields become empty strings through optString; a string that is not
                // valid JSON throws, and no request is sent.
                JSONObject json = new JSONObject(content);
                req.appId = json.optString("appid");
                req.partnerId = json.optString("partnerid");
                req.prepayId = json.optString("prepayid");
                req.nonceStr = json.optString("noncestr");
                req.packageValue = json.optString("package");
                req.timeStamp = json.optString("timestamp");
                req.sign = json.optString("sign");
                // The API is registered with the appid from the page's JSON before the payment
                // request is sent.
                wxApi.registerApp(req.appId);
                wxApi.sendReq(req);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

}
