/*
 * A single test runs DiscoverExample.discover(true), which supplies a connected "Clinic-Office"
 * Wi-Fi and three scanned networks, and parses the returned report as JSON. It checks the device
 * model against Build.MODEL, the connected network's SSID and BSSID, the nearby networks, and the
 * real IP reported through the local server.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.os.Build;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    @Test
    public void discoveryOnWifiReportsTheDeviceTheWifiTheNetworksAroundAndTheRealIp() throws Exception {
        JSONObject report = new JSONObject(DiscoverExample.discover(true));
        assertEquals(Build.MODEL, report.getString("model"));
        assertEquals("Clinic-Office", report.getString("ssid"));
        assertEquals("a4:39:b3:10:00:01", report.getString("bssid"));
        JSONArray nearby = report.getJSONArray("nearbyNetworks");
        // Three networks were scanned but only two are listed: the connected one is left out, and
        // the order doesn't matter.
        assertEquals(2, nearby.length());
        assertEquals(new HashSet<>(Arrays.asList("Pharmacy-Guest", "Lab-2G")),
                new HashSet<>(Arrays.asList(nearby.getString(0), nearby.getString(1))));
        assertEquals("127.0.0.1", report.getString("realIp"));
    }
}
