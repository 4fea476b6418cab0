package com.syterex.medicalapparatus.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Device identity sent at login and sign-up as "loginmobileguid".
 */
public class DeviceUtils {

    private static final String PREFS = "device";
    private static final String KEY_ID = "unique_id";

    /**
     * The system's ANDROID_ID; when the device has none, a random id made once and kept in the
     * app's preferences, so the value stays the same across calls.
     */
    public static String getUniqueId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = preferences.getString(KEY_ID, null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }
}
