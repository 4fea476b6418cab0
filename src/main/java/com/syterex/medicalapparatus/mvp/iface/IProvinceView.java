package com.syterex.medicalapparatus.mvp.iface;

import com.syterex.medicalapparatus.bean.ProvinceBean;

import java.util.List;

public interface IProvinceView extends IBaseView {

    /** The provinces; null when the request failed. */
    void showProvinceResult(List<ProvinceBean> list);
}
