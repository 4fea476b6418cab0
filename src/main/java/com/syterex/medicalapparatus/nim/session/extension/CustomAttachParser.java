/*
 * Rebuilds custom message attachments from their JSON text with fastjson. The "type" value picks
 * the payload class, and the "data" object, when present, is handed to that payload's parseData.
 */
package com.syterex.medicalapparatus.nim.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * Turns CustomAttachment JSON back into its payload; null for an unknown kind or bad JSON.
 */
public class CustomAttachParser implements MsgAttachmentParser {

    private static final int TYPE_CHANGE_WX = 9;

    @Override
    public MsgAttachment parse(String json) {
        try {
            JSONObject object = JSON.parseObject(json);
            CustomAttachment attachment;
            // getIntValue gives 0 for a missing "type", which falls to default; only 9 builds a
            // ChangeWxAttachment.
            switch (object.getIntValue("type")) {
                case TYPE_CHANGE_WX:
                    attachment = new ChangeWxAttachment();
                    break;
                default:
                    return null;
            }
            JSONObject data = object.getJSONObject("data");
            // Without a "data" object the attachment is still returned, with only its
            // constructor's values.
            if (data != null) {
                attachment.parseData(data);
            }
            return attachment;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
