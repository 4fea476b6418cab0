/*
 * Sends error and warning messages to Android's Log at those two levels only.
 */
package com.syterex.medicalapparatus.utils;

import android.util.Log;

/**
 * The app's log, under one tag.
 */
public class LogUtils {

    private static final String TAG = "MedicalApparatus";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
