package com.syterex.medicalapparatus.nim.event;

import com.syterex.medicalapparatus.nim.session.extension.ChangeWxAttachment;

/**
 * Asks the open chat screen to send this WeChat-exchange reply in its conversation.
 */
public class EventSendWXMsg {

    private final ChangeWxAttachment attachment;

    public EventSendWXMsg(ChangeWxAttachment attachment) {
        this.attachment = attachment;
    }

    public ChangeWxAttachment getAttachment() {
        return attachment;
    }
}
