/*
 * Keeps notification settings in the private "nim_user_preferences" file. The on/off toggle is a
 * plain boolean that defaults to true. The StatusBarNotificationConfig is stored as one JSON
 * string: setStatusConfig writes it and getStatusConfig reads it back field by field, so both
 * methods must use the same keys. The entrance activity is saved by class name and restored with
 * Class.forName.
 */
package com.syterex.medicalapparatus.nim.config.preference;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.lanrenia.common.GlobalApplication;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's message notification settings (preference file "nim_user_preferences").
 */
public class UserPreferences {

    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";
    private static final String KEY_STATUS_BAR_CONFIG = "status_bar_notification_config";

    /** Whether message notifications are on; on until set otherwise. */
    public static boolean getNotificationToggle() {
        return getSharedPreferences().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    /** The stored status-bar settings, or null when none are stored. */
    public static StatusBarNotificationConfig getStatusConfig() {
        String stored = getSharedPreferences().getString(KEY_STATUS_BAR_CONFIG, null);
        if (stored == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(stored);
            StatusBarNotificationConfig config = new StatusBarNotificationConfig();
            // Missing keys fall back to the defaults given: ring and vibrate to true, the other
            // booleans to false and the icon id to 0.
            config.ring = json.optBoolean("ring", true);
            config.vibrate = json.optBoolean("vibrate", true);
            config.hideContent = json.optBoolean("hideContent");
            config.notificationSmallIconId = json.optInt("notificationSmallIconId");
            config.downTimeToggle = json.optBoolean("downTimeToggle");
            // On Android, put with a null value removes the key, so a null time saved by
            // setStatusConfig is absent here and comes back null.
            config.downTimeBegin = json.optString("downTimeBegin", null);
            config.downTimeEnd = json.optString("downTimeEnd", null);
            String entrance = json.optString("notificationEntrance", null);
            if (entrance != null) {
                // asSubclass throws ClassCastException if the named class is not an Activity.
                // That, a class that cannot be found, or bad JSON all make the method return null
                // rather than a partial config.
                config.notificationEntrance = Class.forName(entrance).asSubclass(Activity.class);
            }
            return config;
        } catch (JSONException | ClassNotFoundException | ClassCastException e) {
            return null;
        }
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        JSONObject json = new JSONObject();
        try {
            json.put("ring", config.ring);
            json.put("vibrate", config.vibrate);
            json.put("hideContent", config.hideContent);
            json.put("notificationSmallIconId", config.notificationSmallIconId);
            json.put("downTimeToggle", config.downTimeToggle);
            json.put("downTimeBegin", config.downTimeBegin);
            json.put("downTimeEnd", config.downTimeEnd);
            // A null entrance is left out entirely, so getStatusConfig skips restoring it.
            if (config.notificationEntrance != null) {
                json.put("notificationEntrance", config.notificationEntrance.getName());
            }
        } catch (JSONException e) {
            // If any put fails, nothing is saved and the previously stored config stays.
            return;
        }
        // The whole config is replaced as one string.
        getSharedPreferences().edit().putString(KEY_STATUS_BAR_CONFIG, json.toString()).apply();
    }

    private static SharedPreferences getSharedPreferences() {
        return GlobalApplication.getContext().getSharedPreferences("nim_user_preferences", Context.MODE_PRIVATE);
    }
}
