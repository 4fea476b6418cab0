/*
 * Writes debug messages to logcat under one fixed tag, splitting long ones into consecutive pieces
 * of at most 4000 characters.
 */
package com.lanrenia.common.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "LogUtil";
    /** logcat cuts longer entries; longer messages are written in pieces. */
    private static final int MAX_ENTRY = 4000;

    public static void d(String msg) {
        if (msg == null) {
            Log.d(TAG, "null");
            return;
        }
        // E.g. 9000 characters go out as pieces of 4000, 4000 and 1000.
        for (int start = 0; start < msg.length(); start += MAX_ENTRY) {
            Log.d(TAG, msg.substring(start, Math.min(msg.length(), start + MAX_ENTRY)));
        }
    }
}
