package com.syterex.medicalapparatus.mvp.iface;

import com.syterex.medicalapparatus.bean.ZizhiBean;

import java.util.List;

public interface IZizhiListView extends IBaseView {

    /** The qualification certificates; null when the request failed. */
    void showZizhiList(List<ZizhiBean> list);
}
