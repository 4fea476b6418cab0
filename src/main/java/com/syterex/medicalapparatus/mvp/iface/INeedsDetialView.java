package com.syterex.medicalapparatus.mvp.iface;

import com.syterex.medicalapparatus.bean.NeedsLibraryBean;

public interface INeedsDetialView extends IBaseView {

    /** The need; null when the request failed. */
    void showNeedsDetialView(NeedsLibraryBean bean);
}
