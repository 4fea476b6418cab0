package com.syterex.medicalapparatus.mvp.iface;

import com.syterex.medicalapparatus.bean.BannerBean;

import java.util.List;

public interface IBannerView extends IBaseView {

    /** The banners; null when the request failed. */
    void showBannerResult(List<BannerBean> list);
}
