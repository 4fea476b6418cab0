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
 * Company detail, tab "公司介绍": the company's introduction, a page of the company shop on the app's server.
 * Arguments (shared Bundle of CompanyDetialActivity): "username" (the company's pcusername) and
 * "companyName".
 */
public class CompanyInfoFragment extends BaseFragment {

    WebView mWebView;
    LoadingLayout loadingLayout;

    private String PcuserName;

    @Override
    protected int getLayout() {
        return R.layout.fragment_company_info;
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
        mWebView.loadUrl(baseUrl() + pagePath() + Uri.encode(TextUtils.isEmpty(PcuserName) ? "" : PcuserName));
    }

    @Override
    protected void initListener() {

    }

    /** The tab's page on the app's server (HQYYNetWork's base URL), before the company's pcusername. */
    protected String pagePath() {
        return "caigou/shopinfo?pcusername=";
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
