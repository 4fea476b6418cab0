package com.syterex.medicalapparatus.mvp.iface;

import com.syterex.medicalapparatus.bean.ProxyInfoBean;

public interface IGetProxyInfoView extends IBaseView {

    /** The user's agent settings; null when the request failed. */
    void showProxyInfoResult(ProxyInfoBean bean);
}
