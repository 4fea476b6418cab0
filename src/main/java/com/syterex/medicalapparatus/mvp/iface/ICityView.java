package com.syterex.medicalapparatus.mvp.iface;

import com.syterex.medicalapparatus.bean.CityBean;

import java.util.List;

public interface ICityView extends IBaseView {

    /** The cities; null when the request failed. */
    void showCityResult(List<CityBean> list);
}
