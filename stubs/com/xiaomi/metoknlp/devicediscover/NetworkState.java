// Stand-in for Xiaomi metoknlp (devicediscover.NetworkState): the type and subtype of the network NetworkMonitor last saw (-1 when none).
package com.xiaomi.metoknlp.devicediscover;

import android.net.NetworkInfo;

class NetworkState {
    private static int type = -1;
    private static int subtype = -1;

    static synchronized void update(NetworkInfo info) {
        type = info == null ? -1 : info.getType();
        subtype = info == null ? -1 : info.getSubtype();
    }

    /** A ConnectivityManager.TYPE_* value. */
    static synchronized int getType() {
        return type;
    }

    /** A TelephonyManager.NETWORK_TYPE_* value for mobile networks, 0 otherwise. */
    static synchronized int getSubtype() {
        return subtype;
    }
}
