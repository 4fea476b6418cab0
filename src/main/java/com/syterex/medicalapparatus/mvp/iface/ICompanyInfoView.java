package com.syterex.medicalapparatus.mvp.iface;

import com.syterex.medicalapparatus.bean.CompanyInfoBean;

public interface ICompanyInfoView extends IBaseView {

    /** The company; null when the request failed. */
    void showCompanyResult(CompanyInfoBean bean);
}
