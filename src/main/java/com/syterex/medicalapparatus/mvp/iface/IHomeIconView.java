package com.syterex.medicalapparatus.mvp.iface;

import com.syterex.medicalapparatus.bean.HomeIconBean;

public interface IHomeIconView extends IBaseView {

    /** The whole response; null when the request failed. */
    void showIconView(HomeIconBean bean);
}
