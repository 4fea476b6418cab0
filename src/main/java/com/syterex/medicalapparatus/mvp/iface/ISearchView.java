package com.syterex.medicalapparatus.mvp.iface;

import com.syterex.medicalapparatus.bean.SearchBean;

public interface ISearchView extends IBaseView {

    /** The whole response; null when the request failed. */
    void showSearchResult(SearchBean bean);
}
