package com.syterex.medicalapparatus.mvp.iface;

import com.syterex.medicalapparatus.bean.KeshiBean;

import java.util.List;

public interface IKeshiView extends IBaseView {

    /** The departments; null when the request failed. */
    void showKeshiResult(List<KeshiBean> list);
}
