/*
 * Wires the app's custom chat content into NIM and NimUIKit, and opens one-to-one chats. init
 * registers CustomAttachParser with the message service so custom payloads become attachment
 * objects. It also maps ChangeWxAttachment to the MsgViewHolderChangeWX row and installs a factory
 * that gives each chat screen one ChangeWXAction. startP2PSession just forwards to NimUIKit.
 */
package com.syterex.medicalapparatus.nim.session;

import android.app.Activity;
import android.content.Context;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.nim.session.extension.ChangeWxAttachment;
import com.syterex.medicalapparatus.nim.session.extension.CustomAttachParser;
import com.syterex.medicalapparatus.nim.session.viewholder.MsgViewHolderChangeWX;
import com.syterex.medicalapparatus.uikit.api.NimUIKit;
import com.syterex.medicalapparatus.uikit.business.session.actions.BaseAction;
import com.syterex.medicalapparatus.uikit.business.session.actions.ChangeWXAction;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's chat setup (custom messages, their rows, the chat actions) and the way into a chat.
 */
public class SessionHelper {

    /** Called once at start. */
    public static void init() {
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        NimUIKit.registerMsgItemViewHolder(ChangeWxAttachment.class, MsgViewHolderChangeWX.class);
        NimUIKit.setSessionActionsFactory(new NimUIKit.SessionActionsFactory() {
            @Override
            public List<BaseAction> createActions(Activity activity) {
                List<BaseAction> actions = new ArrayList<>();
                actions.add(new ChangeWXAction(activity, R.mipmap.ic_addfriend, R.string.nim_action_change_wx));
                return actions;
            }
        });
    }

    /** Opens the one-to-one chat with this NIM account. */
    public static void startP2PSession(Context context, String account) {
        NimUIKit.startP2PSession(context, account);
    }
}
