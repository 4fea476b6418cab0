package com.syterex.medicalapparatus.mvp.iface;

import com.syterex.medicalapparatus.bean.HomeStarBean;

import java.util.List;

public interface IHomeStarView extends IBaseView {

    /** The star-company categories; null when the request failed. */
    void showHomeStarResult(List<HomeStarBean> list);
}
