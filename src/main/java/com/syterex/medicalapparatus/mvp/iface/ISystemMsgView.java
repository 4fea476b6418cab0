package com.syterex.medicalapparatus.mvp.iface;

import com.syterex.medicalapparatus.bean.SystemMessageBean;

public interface ISystemMsgView extends IBaseView {

    /** The whole response; null when the request failed. */
    void showSystemMsgView(SystemMessageBean bean);
}
