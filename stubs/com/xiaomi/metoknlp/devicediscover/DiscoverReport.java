// Stand-in for Xiaomi metoknlp (devicediscover.DiscoverReport): collects what DeviceDiscover finds and writes it as JSON.
package com.xiaomi.metoknlp.devicediscover;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

class DiscoverReport {
    private String model;
    private String deviceInfo;
    private String wifi;
    private String bssid;
    private String ssid;
    private Integer networkType;
    private Integer networkSubtype;
    private String currentNetwork;
    private String networkName;
    private ArrayList<String> nearbyNetworks;
    private String realIp;

    DiscoverReport setModel(String model) {
        this.model = model;
        return this;
    }

    DiscoverReport setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
        return this;
    }

    DiscoverReport setWifi(String wifi) {
        this.wifi = wifi;
        return this;
    }

    DiscoverReport setBssid(String bssid) {
        this.bssid = bssid;
        return this;
    }

    DiscoverReport setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    DiscoverReport setNetworkType(int networkType) {
        this.networkType = networkType;
        return this;
    }

    DiscoverReport setNetworkSubtype(int networkSubtype) {
        this.networkSubtype = networkSubtype;
        return this;
    }

    DiscoverReport setCurrentNetwork(String currentNetwork) {
        this.currentNetwork = currentNetwork;
        return this;
    }

    DiscoverReport setNetworkName(String networkName) {
        this.networkName = networkName;
        return this;
    }

    DiscoverReport setNearbyNetworks(ArrayList<String> nearbyNetworks) {
        this.nearbyNetworks = nearbyNetworks;
        return this;
    }

    DiscoverReport setRealIp(String realIp) {
        this.realIp = realIp;
        return this;
    }

    /** The report is complete as it stands; the setters fill it in place. */
    DiscoverReport build() {
        return this;
    }

    /** The fields that were set; unset ones are left out. */
    JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("model", model);
            json.putOpt("deviceInfo", deviceInfo);
            json.putOpt("wifi", wifi);
            json.putOpt("bssid", bssid);
            json.putOpt("ssid", ssid);
            json.putOpt("networkType", networkType);
            json.putOpt("networkSubtype", networkSubtype);
            json.putOpt("currentNetwork", currentNetwork);
            json.putOpt("networkName", networkName);
            if (nearbyNetworks != null) {
                json.put("nearbyNetworks", new JSONArray(nearbyNetworks));
            }
            json.putOpt("realIp", realIp);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
