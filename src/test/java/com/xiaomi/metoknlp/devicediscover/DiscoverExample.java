package com.xiaomi.metoknlp.devicediscover;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.xiaomi.metoknlp.DiscoverCallback;
import com.xiaomi.metoknlp.RealIpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * The example: `mvn -q test -Dtest=DiscoverExample [-Dwifi=off]`. Gives the device a connected Wi-Fi
 * and three networks in range (none with -Dwifi=off), runs a discovery with a caller that
 * implements DiscoverCallback and prints the report it receives, or that none came.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverExample {

    private static String server;

    /** The caller: a context that receives the finished report. */
    static class Caller extends ContextWrapper implements DiscoverCallback {
        String report;

        Caller(Context base) {
            super(base);
        }

        @Override
        public void onDiscoverResult(String result) {
            report = result;
        }
    }

    @Test
    public void run() throws Exception {
        String report = discover(!"off".equals(System.getProperty("wifi")));
        System.out.println(report != null ? "report: " + report : "no report came");
    }

    /** Runs one discovery (Wi-Fi connected or off) and returns the report, or null if none came in 5 s. */
    static String discover(boolean wifi) throws InterruptedException {
        if (server == null) {
            // Config reads the setting once, so the server is started once for this class loader.
            server = RealIpServer.start();
            System.setProperty("metoknlp.server", server);
        }
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wm.setWifiEnabled(wifi);
        if (wifi) {
            WifiInfo info = ShadowWifiInfo.newInstance();
            shadowOf(info).setSSID("Clinic-Office");
            shadowOf(info).setBSSID("a4:39:b3:10:00:01");
            shadowOf(info).setMacAddress("5c:e8:83:20:00:09");
            shadowOf(wm).setConnectionInfo(info);
            shadowOf(wm).setScanResults(Arrays.asList(
                    ShadowScanResult.newInstance("Clinic-Office", "a4:39:b3:10:00:01", "[WPA2-PSK-CCMP][ESS]", -40, 5180),
                    ShadowScanResult.newInstance("Pharmacy-Guest", "10:62:eb:40:00:02", "[ESS]", -67, 2412),
                    ShadowScanResult.newInstance("Lab-2G", "d8:07:b6:50:00:03", "[WPA2-PSK-CCMP][ESS]", -75, 2437)));
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        }
        Caller caller = new Caller(app);
        DeviceDiscover.getInstance().start(caller);
        for (int i = 0; i < 100 && caller.report == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        DeviceDiscover.getInstance().stop();
        return caller.report;
    }
}
