package com.syterex.medicalapparatus.app;

import com.lanrenia.common.GlobalApplication;
import com.lanrenia.common.http.HQYYNetWork;
import com.lanrenia.common.http.module.INetExternalParams;
import com.syterex.medicalapparatus.base.UrlConstants;
import com.syterex.medicalapparatus.bean.VersionBean;
import com.syterex.medicalapparatus.nim.session.SessionHelper;
import com.syterex.medicalapparatus.uikit.api.NimUIKit;
import com.syterex.medicalapparatus.utils.SPUtils;

import java.io.IOException;
import java.util.Collections;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's Application: the login state, the two preference files and the network setup.
 */
public class MyApplication extends GlobalApplication {

    /** True while a user is logged in; restored from spUtilsInfo "islogin" at start. */
    public static boolean islogin;

    /** The session token sent with every request; "" when logged out. */
    public static String TOKEN = "";

    /** The latest version check result (set by MainActivity). */
    public static VersionBean versionBean;

    /** The logged-in user's details (preference file "userinfo"). */
    public static SPUtils spUtilsInfo;

    /** Data kept across logins (preference file "DATASET", which NewsBid/NewsZhanhui read directly). */
    public static SPUtils spUtilsData;

    @Override
    public void onCreate() {
        super.onCreate();
        spUtilsInfo = new SPUtils(this, "USERINFO");
        spUtilsData = new SPUtils(this, "DATASET");
        islogin = spUtilsInfo.getBoolean("islogin", false);
        TOKEN = spUtilsInfo.getString("token", "");
        initNetWork();
        NimUIKit.init(this);
        SessionHelper.init();
    }

    /**
     * Base URL from the JVM property "medical.server" if set, else UrlConstants.domain; every
     * request carries the current TOKEN in the "token" header.
     */
    private void initNetWork() {
        INetExternalParams params = new INetExternalParams() {
            @Override
            public String baseUrl() {
                return System.getProperty("medical.server", UrlConstants.domain);
            }

            @Override
            public boolean isRelease() {
                // No proxy: the app talks straight to its server.
                return true;
            }
        };
        Interceptor tokenInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request().newBuilder()
                        .header("token", TOKEN == null ? "" : TOKEN)
                        .build();
                return chain.proceed(request);
            }
        };
        HQYYNetWork.init(params, Collections.singletonList(tokenInterceptor), null);
    }
}
