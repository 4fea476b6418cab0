// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib.sdk): only the members this app calls.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.internal.LocalIm;

/**
 * Entry point. Every service is served by one in-process IM (no network); see LocalIm.
 */
public final class NIMClient {
    private static boolean notificationEnabled = true;
    private static StatusBarNotificationConfig notificationConfig;

    private NIMClient() {
    }

    /** AuthService, AuthServiceObserver, MsgService, MsgServiceObserve, SystemMessageObserver, UserService, FriendService. */
    public static <T> T getService(Class<T> service) {
        return service.cast(LocalIm.INSTANCE);
    }

    /** The logged-in account, or null. */
    public static String getCurrentAccount() {
        return LocalIm.INSTANCE.currentAccount();
    }

    /** Settings kept for the app; this stand-in posts no status-bar notifications. */
    public static void toggleNotification(boolean on) {
        notificationEnabled = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        notificationConfig = config;
    }
}
