// Stand-in for Xiaomi metoknlp (com.xiaomi.metoknlp.Config): the two settings DeviceDiscover reads.
package com.xiaomi.metoknlp;

public class Config {
    private static Config instance;

    private final String serverUrl = System.getProperty("metoknlp.server", "http://127.0.0.1");

    public static synchronized Config getInstance() {
        if (instance == null) {
            instance = new Config();
        }
        return instance;
    }

    /** Base URL of the discovery server, without a trailing slash (JVM property metoknlp.server). */
    public String getServerUrl() {
        return serverUrl;
    }

    public boolean isDiscoverEnabled() {
        return true;
    }
}
