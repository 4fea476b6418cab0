package com.syterex.medicalapparatus.nim;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.syterex.medicalapparatus.MainActivity;
import com.syterex.medicalapparatus.R;

/**
 * The NIM account of the logged-in user and the default notification settings.
 */
public class DemoCache {

    private static String account;

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    /** The NIM account set at login, or null after logout. */
    public static String getAccount() {
        return account;
    }

    /** The settings used until some are stored: ring and vibrate, a tap opens MainActivity. */
    public static StatusBarNotificationConfig getNotificationConfig() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = MainActivity.class;
        config.notificationSmallIconId = R.mipmap.ic_logo;
        return config;
    }
}
