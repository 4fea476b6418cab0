// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib.sdk): only the members this app calls.
package com.netease.nimlib.sdk;

/** Status-bar notification settings for incoming messages: a plain bean. */
public class StatusBarNotificationConfig {
    public boolean ring = true;
    public boolean vibrate = true;
    public boolean hideContent;
    /** The activity a notification opens. */
    public Class<? extends android.app.Activity> notificationEntrance;
    public int notificationSmallIconId;
    /** Quiet hours, "HH:mm". */
    public boolean downTimeToggle;
    public String downTimeBegin;
    public String downTimeEnd;
}
