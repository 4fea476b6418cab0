// Stand-in for Xiaomi metoknlp (devicediscover.NetworkListener): starts a discovery round when Wi-Fi connects.
package com.xiaomi.metoknlp.devicediscover;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class NetworkListener {
    private final DeviceDiscover owner;

    NetworkListener(DeviceDiscover owner) {
        this.owner = owner;
    }

    /** A round starts from idle, or anew after a finished one; a round in progress is left alone. */
    void onNetworkChanged(NetworkInfo info) {
        if (info == null || !info.isConnected() || info.getType() != ConnectivityManager.TYPE_WIFI) return;
        synchronized (owner.lock) {
            if (owner.state == DeviceDiscover.STATE_UNKNOWN || owner.state == DeviceDiscover.STATE_FINAL) {
                owner.state = DeviceDiscover.STATE_UNKNOWN;
                owner.advanceState();
            }
        }
    }
}
