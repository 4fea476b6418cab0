package com.syterex.medicalapparatus.mvp.iface;

import com.syterex.medicalapparatus.bean.TypeBean;

import java.util.List;

public interface ITypeView extends IBaseView {

    /** The options; null when the request failed. */
    void showTypeResult(List<TypeBean> list);
}
