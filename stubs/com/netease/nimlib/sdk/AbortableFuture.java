// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib.sdk): only the members this app calls.
package com.netease.nimlib.sdk;

/** A request that can be abandoned before it completes; an aborted request has no effect and calls back nothing. */
public interface AbortableFuture<T> extends InvocationFuture<T> {
    /** Returns false when the request had already completed. */
    boolean abort();
}
