// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib.sdk): only the members this app calls.
package com.netease.nimlib.sdk.uinfo.model;

public interface NimUserInfo {
    String getAccount();
}
