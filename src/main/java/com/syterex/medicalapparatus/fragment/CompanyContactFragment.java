package com.syterex.medicalapparatus.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanrenia.common.http.HQYYNetWork;
import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.base.BaseFragment;

import ezy.ui.layout.LoadingLayout;

/**
 * Company detail, tab "联系方式": the company's contact details, a page of the company shop on the app's server.
 * Phone links on the page (tel:) go to the phone app; chat and calls of the company contact are
 * offered by the bottom bar of CompanyDetialActivity.
 * Arguments (shared Bundle of CompanyDetialActivity): "username" (the company's pcusername) and
 * "companyName".
 */
public class CompanyContactFragment extends BaseFragment {

    /** The page on the app's server (HQYYNetWork's base URL). */
    private static final String PAGE_PATH = "caigou/shopcontact?pcusername=";

    WebView mWebView;
    LoadingLayout loadingLayout;

    private String PcuserName;

    @Override
    protected int getLayout() {
        return R.layout.fragment_company_contact;
    }

    @Override
    protected void initView(View view) {
        PcuserName = getArguments().getString("username");
    }

    @Override
    protected void initData() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Pages of the same site stay in the WebView; other links go to the app that
                // handles them.
                if (isSameHost(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (loadingLayout != null) {
                    loadingLayout.showContent();
                }
            }
        });
        mWebView.loadUrl(baseUrl() + PAGE_PATH + Uri.encode(TextUtils.isEmpty(PcuserName) ? "" : PcuserName));
    }

    @Override
    protected void initListener() {

    }

    private static String baseUrl() {
        return HQYYNetWork.get().externalParams().baseUrl();
    }

    private static boolean isSameHost(String link) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        Uri target = Uri.parse(link);
        String scheme = target.getScheme();
        return Uri.parse(baseUrl()).getHost().equalsIgnoreCase(target.getHost())
                && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme));
    }
}
