// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib.sdk): only the members this app calls.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {
    /** Stores the message and delivers it to its receiver; resending a stored message stores nothing new. */
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /** Stores a new message or updates a stored one on this device, without delivering it; notify tells the observers. */
    InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify);

    /** Up to limit messages of the anchor's conversation next to the anchor, oldest first when asc. */
    InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc);

    void clearUnreadCount(String account, SessionTypeEnum sessionType);

    /** The logged-in account's conversations, newest first. */
    InvocationFuture<List<RecentContact>> queryRecentContacts();

    int getTotalUnreadCount();

    void registerCustomAttachmentParser(MsgAttachmentParser parser);
}
