// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib.sdk): only the members this app calls.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {
    /** Any non-empty account and token log in (the app's own server checks passwords); otherwise onFailed(302). */
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();

    /** The client type that kicked this one out (4 PC, 16 web, 32 server, else mobile), 0 when not kicked. */
    int getKickedClientType();
}
