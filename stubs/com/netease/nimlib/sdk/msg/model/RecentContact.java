// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib.sdk): only the members this app calls.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/** One conversation of the logged-in account, as of its last message. */
public interface RecentContact {
    String getContactId();

    /** The last message's text ("" for a custom message). */
    String getContent();

    long getTime();

    int getUnreadCount();

    SessionTypeEnum getSessionType();

    String getRecentMessageId();
}
