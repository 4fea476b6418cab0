// Stand-in for Xiaomi metoknlp (devicediscover.LocationHelper): the Wi-Fi networks in range (BSSID to SSID), from the last scan.
package com.xiaomi.metoknlp.devicediscover;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;

import java.util.HashMap;
import java.util.List;

class LocationHelper {

    /**
     * Sends the handler LOCATION_DATA after delayMillis, with a HashMap of BSSID to SSID, or with
     * null when Wi-Fi or its scan results can't be read (DeviceDiscover then waits).
     */
    static void requestLocation(Context context, Handler handler, int delayMillis) {
        HashMap<String, String> networks = null;
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            try {
                List<ScanResult> results = wm.getScanResults();
                if (results != null) {
                    networks = new HashMap<String, String>();
                    for (ScanResult r : results) {
                        if (r.BSSID != null) {
                            networks.put(r.BSSID, r.SSID);
                        }
                    }
                }
            } catch (SecurityException e) {
                networks = null;
            }
        }
        handler.sendMessageDelayed(handler.obtainMessage(DeviceDiscover.LOCATION_DATA, networks), delayMillis);
    }
}
