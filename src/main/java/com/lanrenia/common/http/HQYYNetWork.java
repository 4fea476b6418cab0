package com.lanrenia.common.http;

import com.lanrenia.common.http.module.INetExternalParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Interceptor;

/**
 * Process-wide network configuration. The app calls {@link #init} once at start, before the
 * first HQQXRest.getInstance(); HQQXRest reads it once when it builds its client, so a later
 * init does not change an existing client.
 */
public final class HQYYNetWork {

    private static volatile HQYYNetWork instance;

    private final INetExternalParams externalParams;
    private final List<Interceptor> interceptors;
    private final List<Interceptor> networkInterceptors;

    private HQYYNetWork(INetExternalParams externalParams, List<Interceptor> interceptors,
                        List<Interceptor> networkInterceptors) {
        this.externalParams = externalParams;
        this.interceptors = copy(interceptors);
        this.networkInterceptors = copy(networkInterceptors);
    }

    /**
     * @param externalParams      base URL and release flag
     * @param interceptors        application interceptors (may be null for none)
     * @param networkInterceptors network interceptors (may be null for none)
     */
    public static void init(INetExternalParams externalParams, List<Interceptor> interceptors,
                            List<Interceptor> networkInterceptors) {
        if (externalParams == null) {
            throw new IllegalArgumentException("externalParams == null");
        }
        instance = new HQYYNetWork(externalParams, interceptors, networkInterceptors);
    }

    public static HQYYNetWork get() {
        HQYYNetWork network = instance;
        if (network == null) {
            throw new IllegalStateException("HQYYNetWork.init must be called before the first request");
        }
        return network;
    }

    public INetExternalParams externalParams() {
        return externalParams;
    }

    public List<Interceptor> interceptors() {
        return interceptors;
    }

    public List<Interceptor> networkInterceptors() {
        return networkInterceptors;
    }

    private static List<Interceptor> copy(List<Interceptor> list) {
        return list == null ? Collections.<Interceptor>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(list));
    }
}
