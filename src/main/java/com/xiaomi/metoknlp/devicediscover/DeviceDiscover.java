/*
 * Runs a single network-discovery pass as a state machine that steps from unknown through
 * associated, located and reported to final. start() begins network monitoring with a
 * NetworkListener bound to this instance. Each step fills one shared DiscoverReport with device
 * and Wi-Fi details, nearby networks from a location request, and a real IP. Asynchronous results
 * come back as messages to DiscoverHandler, which calls handleResponse() and advanceState() while
 * holding the shared lock. At the final step the report becomes JSON and is passed to the context,
 * which must implement DiscoverCallback.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.xiaomi.metoknlp.Config;
import com.xiaomi.metoknlp.DiscoverCallback;
import com.xiaomi.metoknlp.util.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class DeviceDiscover {
    // Message codes handled by DiscoverHandler
    static final int LOCATION_DATA = 0;
    static final int LOCATION_FAILED = 1;
    static final int REALIP_RESULT = 3;

    // Discovery steps, advanced one at a time by advanceState()
    static final int STATE_UNKNOWN = 0;
    static final int STATE_ASSOCIATED = 1;
    static final int STATE_LOCATIONED = 2;
    static final int STATE_REPORTED = 3;
    static final int STATE_FINAL = 4;

    private static DeviceDiscover instance = null;
    static private String baseUrl = null;

    private NetworkMonitor scanner;
    private NetworkListener listener;
    private Context context;

    /**
     * DiscoverHandler holds this lock while it handles each message.
     */
    Object  lock = new Object();
    /**
     * Only advanceState moves this forward; DiscoverHandler resets it to STATE_UNKNOWN when
     * location fails.
     */
    int     state = STATE_UNKNOWN;
    DiscoverReport reporter = new DiscoverReport();
    RealIpTask realIpTask = null;
    /**
     * DiscoverHandler uses Handler's no-argument constructor, so it binds to the Looper of the
     * thread that constructs this instance; that thread must have one.
     */
    Handler handler = new DiscoverHandler(this);

    /**
     * Creates the instance on the first call and returns the same one on every later call.
     */
    public static DeviceDiscover getInstance() {
        if (instance == null) {
            instance = new DeviceDiscover();
        }
        return instance;
    }

    /**
     * The keys map networks to names. Example: with {A:"home", B:"cafe", R:"gw"}, current network
     * A and router R, the network name becomes "home". The nearby list becomes ["home","cafe"],
     * because the current network stays in the list.
     */
    void handleResponse(HashMap<String, String> data) {
        if (data == null) return;

        String cur = WifiUtils.getCurrentNetwork(context);
        if (reporter != null && cur != null) {
            reporter.setCurrentNetwork(cur);
            if (data.containsKey(cur)) {
                String netName = data.get(cur);
                reporter.setNetworkName(netName);
            }
        }

        String router = WifiUtils.getRouter(context);
        if (router != null) {
            if (data.containsKey(router)) {
                data.remove(router);
            }
        }

        // If the router was the only entry, nothing remains, the state does not advance, and
        // discovery waits here.
        if (reporter != null && data.size() > 0) {
            reporter.setNearbyNetworks(new ArrayList<String>(data.values()));
            advanceState();
        }
    }

    private void requestLocation() {
        LocationHelper.requestLocation(context, handler, 0);
    }

    private void reportDevice() {
        final String wifi = WifiUtils.getWifi(context);
        final String bssid = WifiUtils.getWifiInfo(context, 2);
        final String ssid = WifiUtils.getWifiInfo(context, 1);
        // Leaves the report without device fields if any Wi-Fi value is missing; advanceState has
        // already moved to STATE_ASSOCIATED by then.
        if (wifi == null || bssid == null || ssid == null) return;

        if (reporter != null) {
            reporter.setModel(Build.MODEL)
                    .setDeviceInfo(DeviceUtils.getDeviceInfo())
                    .setWifi(wifi)
                    .setBssid(bssid)
                    .setSsid(ssid)
                    .setNetworkType(NetworkState.getType())
                    .setNetworkSubtype(NetworkState.getSubtype());
        }
    }

    private void resume() {
        advanceState();
    }

    private void reportResult() {
        if (state != STATE_FINAL) return;
        // The cast throws if the context passed to start() does not implement DiscoverCallback.
        if (reporter != null) {
            String result = reporter.build().toJson().toString();
            ((DiscoverCallback)context).onDiscoverResult(result);
        }
    }

    private void fetchRealIp() {
        realIpTask = new RealIpTask(this);
        baseUrl = Config.getInstance().getServerUrl();
        StringBuffer stringBuffer = new StringBuffer(baseUrl);
        stringBuffer.append("/api/v2/realip");
        realIpTask.execute(new String[]{stringBuffer.toString()});
    }

    public void start(Context context) {
        this.context = context;
        listener = new NetworkListener(this);
        scanner = new NetworkMonitor(context);
        // The monitor starts before its listener is attached.
        scanner.start();
        scanner.setListener(listener);
    }

    public void stop() {
        if (scanner != null) {
            scanner.stop();
            scanner.release();
            // Clearing the monitor makes repeated stop() and later pause() calls do nothing.
            scanner = null;
        }
        listener = null;
    }

    void advanceState() {
        // When discovery is disabled, every call returns here and the state never changes.
        if (!Config.getInstance().isDiscoverEnabled()) return;
        switch (state) {
            case STATE_UNKNOWN: {
                state = STATE_ASSOCIATED;
                reportDevice();

                if (reporter != null) {
                    requestLocation();
                }
                break;
            }
            // From here one call runs two steps. It sets STATE_LOCATIONED, then resume() re-enters
            // and sets STATE_REPORTED, which starts the real-IP fetch.
            case STATE_ASSOCIATED: {
                state = STATE_LOCATIONED;
                resume();
                break;
            }
            case STATE_LOCATIONED: {
                state = STATE_REPORTED;
                fetchRealIp();
                break;
            }
            // This step is reached after REALIP_RESULT. STATE_FINAL has no case, so later calls
            // leave the state unchanged.
            case STATE_REPORTED: {
                state = STATE_FINAL;
                realIpTask.cancel(true);
                realIpTask = null;
                reportResult();
                break;
            }
        }
    }

    public void pause() {
        if (scanner != null) {
            scanner.pause();
        }
    }
}
