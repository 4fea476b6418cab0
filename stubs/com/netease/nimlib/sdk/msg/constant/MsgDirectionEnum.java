// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib.sdk): only the members this app calls.
package com.netease.nimlib.sdk.msg.constant;

/** Out: sent by the logged-in account; In: received by it. */
public enum MsgDirectionEnum {
    Out, In
}
