package com.syterex.medicalapparatus.mvp.iface;

import com.syterex.medicalapparatus.bean.CompanyBean;

import java.util.List;

public interface ICompanyListView extends IBaseView {

    /** The companies (null when the request failed) and the page count. */
    void showCompanyListResult(List<CompanyBean> list, int pageCount);
}
