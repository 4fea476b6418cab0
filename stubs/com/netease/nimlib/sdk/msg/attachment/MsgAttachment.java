// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib.sdk): only the members this app calls.
package com.netease.nimlib.sdk.msg.attachment;

/** The payload of a custom message. */
public interface MsgAttachment {
    String toJson(boolean send);
}
