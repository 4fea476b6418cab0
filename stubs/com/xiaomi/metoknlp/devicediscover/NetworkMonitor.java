// Stand-in for Xiaomi metoknlp (devicediscover.NetworkMonitor): watches connectivity changes and passes them to its NetworkListener.
package com.xiaomi.metoknlp.devicediscover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

class NetworkMonitor {
    private Context context;
    private NetworkListener listener;
    private boolean registered;
    private boolean paused;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            onConnectivityChanged();
        }
    };

    NetworkMonitor(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Registers for connectivity changes and passes on the current state from the main looper right
     * after, once the caller has set the listener (no device sends a sticky broadcast for it here).
     */
    void start() {
        paused = false;
        if (!registered && context != null) {
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
            new Handler(Looper.getMainLooper()).post(this::onConnectivityChanged);
        }
    }

    void setListener(NetworkListener listener) {
        this.listener = listener;
    }

    /** Changes are still tracked in NetworkState but no longer passed to the listener. */
    void pause() {
        paused = true;
    }

    void stop() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    void release() {
        listener = null;
        context = null;
    }

    private void onConnectivityChanged() {
        if (context == null) return;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        NetworkState.update(info);
        if (!paused && listener != null) {
            listener.onNetworkChanged(info);
        }
    }
}
