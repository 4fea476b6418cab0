package com.syterex.medicalapparatus.uikit.business.session.actions;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.syterex.medicalapparatus.uikit.business.session.activity.P2PMessageActivity;

/**
 * A button of the chat screen's actions row. The chat screen that shows it sets itself as its
 * activity before any click.
 */
public abstract class BaseAction {

    private final int iconResId;
    private final int titleId;
    private P2PMessageActivity activity;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setActivity(P2PMessageActivity activity) {
        this.activity = activity;
    }

    /** The other party of the open chat. */
    public String getAccount() {
        return activity.getAccount();
    }

    public SessionTypeEnum getSessionType() {
        return SessionTypeEnum.P2P;
    }

    /** Sends the message in the open chat and shows it there. */
    protected void sendMessage(IMMessage message) {
        activity.sendMessage(message);
    }

    public abstract void onClick();
}
