// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib.sdk): only the members this app calls.
package com.netease.nimlib.sdk.internal;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

/** A request's result (code 200 = success), handed to the callback on the main thread. */
public final class LocalFuture<T> implements AbortableFuture<T> {
    static final int OK = 200;

    private RequestCallback<T> callback;
    private boolean done;
    private boolean aborted;
    private int code;
    private T result;

    /** A future that completes with this outcome once the main looper runs. */
    static <T> LocalFuture<T> later(final int code, final T result) {
        final LocalFuture<T> future = new LocalFuture<>();
        LocalIm.post(new Runnable() {
            @Override
            public void run() {
                future.complete(code, result);
            }
        });
        return future;
    }

    @Override
    public synchronized void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        if (done) {
            LocalIm.post(new Runnable() {
                @Override
                public void run() {
                    deliver();
                }
            });
        }
    }

    @Override
    public synchronized boolean abort() {
        if (done) {
            return false;
        }
        aborted = true;
        return true;
    }

    synchronized boolean isAborted() {
        return aborted;
    }

    /** Called on the main thread. */
    synchronized void complete(int code, T result) {
        if (done || aborted) {
            return;
        }
        done = true;
        this.code = code;
        this.result = result;
        deliver();
    }

    private synchronized void deliver() {
        RequestCallback<T> cb = callback;
        callback = null;
        if (cb == null || aborted) {
            return;
        }
        if (code == OK) {
            cb.onSuccess(result);
        } else {
            cb.onFailed(code);
        }
    }
}
