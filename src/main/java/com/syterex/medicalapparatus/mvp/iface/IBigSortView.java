package com.syterex.medicalapparatus.mvp.iface;

import com.syterex.medicalapparatus.bean.BigSortBean;

import java.util.List;

public interface IBigSortView extends IBaseView {

    /** The big classes; null when the request failed. */
    void showBigSortResult(List<BigSortBean> list);
}
