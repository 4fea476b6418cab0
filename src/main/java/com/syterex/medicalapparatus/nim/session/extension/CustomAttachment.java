package com.syterex.medicalapparatus.nim.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * The app's custom message payloads, sent as {"type": kind, "data": packData()}.
 */
public abstract class CustomAttachment implements MsgAttachment {

    /** The kind of payload (9 = exchange WeChat); see CustomAttachParser. */
    private final int attachmentType;

    protected CustomAttachment(int type) {
        this.attachmentType = type;
    }

    /** Reads the payload's fields from the "data" object. */
    protected abstract void parseData(JSONObject data);

    /** The payload's fields, sent as "data". */
    protected abstract JSONObject packData();

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        json.put("type", attachmentType);
        json.put("data", packData());
        return json.toJSONString();
    }
}
