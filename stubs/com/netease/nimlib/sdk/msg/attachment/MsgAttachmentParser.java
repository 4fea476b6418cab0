// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib.sdk): only the members this app calls.
package com.netease.nimlib.sdk.msg.attachment;

/** Turns a custom message's JSON back into its attachment. */
public interface MsgAttachmentParser {
    MsgAttachment parse(String json);
}
