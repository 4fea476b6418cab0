// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): only the members this app calls; it sends nothing, it logs.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void setDebugMode(boolean debug) {
        Log.d(TAG, "setDebugMode " + debug);
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        Log.d(TAG, "setScenarioType " + type);
    }

    /**
     * Setting true here only logs and installs no uncaught-exception handler, whereas Umeng then
     * catches crashes and reports them.
     */
    public static void setCatchUncaughtExceptions(boolean catchExceptions) {
        Log.d(TAG, "setCatchUncaughtExceptions " + catchExceptions);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getSimpleName());
    }
}
