// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib.sdk): only the members this app calls.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

public interface AuthServiceObserver {
    /** LOGINED after each login, UNLOGIN after logout. */
    void observeOnlineStatus(Observer<StatusCode> observer, boolean register);
}
