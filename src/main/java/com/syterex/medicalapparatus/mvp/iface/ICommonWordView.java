package com.syterex.medicalapparatus.mvp.iface;

import com.syterex.medicalapparatus.bean.CommonWordBean;

import java.util.List;

public interface ICommonWordView extends IBaseView {

    /** The phrases (null when the request failed) and the page count. */
    void showCommonWordView(List<CommonWordBean> list, int pageCount);
}
