package com.lanrenia.common.http.module;

/**
 * Parameters the app supplies to the network layer (through HQYYNetWork.init).
 */
public interface INetExternalParams {

    /**
     * Base URL of the API server; Retrofit requires it to end with "/".
     */
    String baseUrl();

    /**
     * True for release builds: HQQXRest then ignores any system proxy.
     */
    boolean isRelease();
}
