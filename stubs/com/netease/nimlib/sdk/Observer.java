// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib.sdk): only the members this app calls.
package com.netease.nimlib.sdk;

/** Receives one kind of event; events arrive on the main thread. */
public interface Observer<T> {
    void onEvent(T event);
}
