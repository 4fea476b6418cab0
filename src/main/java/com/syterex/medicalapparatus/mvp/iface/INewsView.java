package com.syterex.medicalapparatus.mvp.iface;

import com.syterex.medicalapparatus.bean.NewsBean;

public interface INewsView extends IBaseView {

    /** The whole response (its Msg is the page count); null when the request failed. */
    void showNewsView(NewsBean bean);
}
