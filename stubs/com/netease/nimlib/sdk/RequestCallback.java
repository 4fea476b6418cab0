// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib.sdk): only the members this app calls.
package com.netease.nimlib.sdk;

/** The outcome of one request, delivered on the main thread. */
public interface RequestCallback<T> {
    void onSuccess(T param);

    /** code: 302 wrong account or password, 1000 not logged in. */
    void onFailed(int code);

    void onException(Throwable exception);
}
