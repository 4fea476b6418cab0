package com.syterex.medicalapparatus.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lanrenia.common.GlobalApplication;

/**
 * The app's own version, from its package info.
 */
public class SystemUtil {

    /** versionName of the app, e.g. "1.0"; "" when it cannot be read. */
    public static String getVersion() {
        PackageInfo info = packageInfo(GlobalApplication.getContext());
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** versionCode of the app; 0 when it cannot be read. */
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
