// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib.sdk): only the members this app calls.
package com.netease.nimlib.sdk;

/** The client's online status, as reported to AuthServiceObserver.observeOnlineStatus. */
public enum StatusCode {
    UNLOGIN, LOGINED, KICKOUT;

    /** True when the client was put offline for good and must log in again by hand. */
    public boolean wontAutoLogin() {
        return this == KICKOUT;
    }
}
