// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib.sdk): only the members this app calls.
package com.netease.nimlib.sdk.internal;

import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;
import java.util.UUID;

/**
 * A message as stored once for sender and receiver; session id, direction and attachment are worked out for
 * whoever is logged in when asked.
 */
public final class LocalMessage implements IMMessage {
    private final String uuid = UUID.randomUUID().toString();
    final String from;
    /** The session id the sender gave: the receiving account for P2P. */
    final String to;
    private final SessionTypeEnum sessionType;
    private final MsgTypeEnum msgType;
    private final String content;
    /** The sender's own attachment object. */
    final MsgAttachment attachment;
    /** The attachment as the receiver's IM parsed it back from the JSON text it was sent as. */
    MsgAttachment received;
    private final long time;
    private Map<String, Object> localExtension;
    /** Sent by an account its receiver has blacklisted: only the sender sees it. */
    boolean blocked;

    public LocalMessage(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, String content,
                        MsgAttachment attachment, long time) {
        this.from = LocalIm.INSTANCE.currentAccount();
        this.to = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.content = content;
        this.attachment = attachment;
        this.time = time;
    }

    /** Whether this message reached account from someone else. */
    boolean isReceivedBy(String account) {
        return sessionType == SessionTypeEnum.P2P && !blocked && TextUtils.equals(to, account)
                && !TextUtils.equals(from, account);
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSessionId() {
        return isReceivedBy(LocalIm.INSTANCE.currentAccount()) ? from : to;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return from;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public MsgAttachment getAttachment() {
        return isReceivedBy(LocalIm.INSTANCE.currentAccount()) ? received : attachment;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return TextUtils.equals(from, LocalIm.INSTANCE.currentAccount()) ? MsgDirectionEnum.Out : MsgDirectionEnum.In;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public Map<String, Object> getLocalExtension() {
        return localExtension;
    }

    @Override
    public void setLocalExtension(Map<String, Object> localExtension) {
        this.localExtension = localExtension;
    }
}
