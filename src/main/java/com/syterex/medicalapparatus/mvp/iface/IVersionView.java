package com.syterex.medicalapparatus.mvp.iface;

import com.syterex.medicalapparatus.bean.VersionBean;

public interface IVersionView extends IBaseView {

    /** The version info; null when the request failed. */
    void showVersionResult(VersionBean bean);
}
