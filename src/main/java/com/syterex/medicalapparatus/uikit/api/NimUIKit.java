package com.syterex.medicalapparatus.uikit.api;

import android.app.Activity;
import android.content.Context;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.syterex.medicalapparatus.uikit.business.session.actions.BaseAction;
import com.syterex.medicalapparatus.uikit.business.session.activity.P2PMessageActivity;
import com.syterex.medicalapparatus.uikit.business.session.viewholder.MsgViewHolderBase;
import com.syterex.medicalapparatus.uikit.common.util.sys.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat UI's entry points: login, the rows registered per custom payload, the chat actions,
 * opening a chat.
 */
public final class NimUIKit {

    /** Builds the actions of one chat screen; the activity is the screen that shows them. */
    public interface SessionActionsFactory {
        List<BaseAction> createActions(Activity activity);
    }

    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> msgItemViewHolders =
            new HashMap<>();

    private static SessionActionsFactory sessionActionsFactory;

    private NimUIKit() {
    }

    /** Called once at start: measures the screen (ScreenUtil). */
    public static void init(Context context) {
        ScreenUtil.init(context);
    }

    public static AbortableFuture<LoginInfo> login(LoginInfo loginInfo, RequestCallback<LoginInfo> callback) {
        AbortableFuture<LoginInfo> future = NIMClient.getService(AuthService.class).login(loginInfo);
        future.setCallback(callback);
        return future;
    }

    /** Messages whose attachment is of this class are shown with this view holder. */
    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attachment,
                                                 Class<? extends MsgViewHolderBase> viewHolder) {
        msgItemViewHolders.put(attachment, viewHolder);
    }

    /** The view holder registered for this attachment class, or null. */
    public static Class<? extends MsgViewHolderBase> getMsgItemViewHolder(Class<? extends MsgAttachment> attachment) {
        return msgItemViewHolders.get(attachment);
    }

    public static void setSessionActionsFactory(SessionActionsFactory factory) {
        sessionActionsFactory = factory;
    }

    /** New actions for this chat screen; none when no factory is set. */
    public static List<BaseAction> createSessionActions(Activity activity) {
        return sessionActionsFactory == null ? new ArrayList<BaseAction>() : sessionActionsFactory.createActions(activity);
    }

    public static void startP2PSession(Context context, String account) {
        P2PMessageActivity.start(context, account);
    }
}
