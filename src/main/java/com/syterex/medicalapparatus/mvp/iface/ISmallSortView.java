package com.syterex.medicalapparatus.mvp.iface;

import com.syterex.medicalapparatus.bean.SmallSortBean;

import java.util.List;

public interface ISmallSortView extends IBaseView {

    /** The small classes; null when the request failed. */
    void showSmallSortResult(List<SmallSortBean> list);
}
