// Stand-in for Xiaomi metoknlp (devicediscover.WifiUtils): reads the Wi-Fi connection from WifiManager and ConnectivityManager.
package com.xiaomi.metoknlp.devicediscover;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

class WifiUtils {
    private static final String UNKNOWN_SSID = "<unknown ssid>";
    private static final String NO_BSSID = "02:00:00:00:00:00";

    private static WifiInfo connection(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : wm.getConnectionInfo();
    }

    /** BSSID of the access point this device is associated with, or null. */
    static String getCurrentNetwork(Context context) {
        return getWifiInfo(context, 2);
    }

    /** BSSID of the access point that carries the traffic: the current one while Wi-Fi is the active network, else null. */
    static String getRouter(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = cm == null ? null : cm.getActiveNetworkInfo();
        if (active == null || active.getType() != ConnectivityManager.TYPE_WIFI) return null;
        return getCurrentNetwork(context);
    }

    /** MAC address of this device's Wi-Fi interface, or null. */
    static String getWifi(Context context) {
        WifiInfo info = connection(context);
        return info == null ? null : info.getMacAddress();
    }

    /** which: 1 for the SSID (without quotes), 2 for the BSSID; null when unknown. */
    static String getWifiInfo(Context context, int which) {
        WifiInfo info = connection(context);
        if (info == null) return null;
        if (which == 1) {
            String ssid = info.getSSID();
            if (ssid == null || UNKNOWN_SSID.equals(ssid)) return null;
            if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
            return ssid;
        }
        if (which == 2) {
            String bssid = info.getBSSID();
            return bssid == null || NO_BSSID.equals(bssid) ? null : bssid;
        }
        return null;
    }
}
