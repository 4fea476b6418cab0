package com.syterex.medicalapparatus.mvp.iface;

import com.syterex.medicalapparatus.bean.NeedsLibraryBean;

import java.util.List;

public interface INeedsLibraryView extends IBaseView {

    /** The needs (null when the request failed) and the page count. */
    void showNeedsLibraryResult(List<NeedsLibraryBean> list, int pageCount);
}
