package com.syterex.medicalapparatus.mvp.iface;

import com.syterex.medicalapparatus.bean.PublishProxyBean;

public interface IPublishProxyView extends IBaseView {

    /**
     * code is the envelope's Result: 1 published (bean set), 0 an SMS verification code is
     * needed (msg says so), anything else failed; msg is the envelope's Msg.
     */
    void showPublishProxyResult(int code, PublishProxyBean bean, String msg);
}
