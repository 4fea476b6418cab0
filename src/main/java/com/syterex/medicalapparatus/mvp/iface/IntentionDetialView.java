package com.syterex.medicalapparatus.mvp.iface;

import com.syterex.medicalapparatus.bean.IntentionDetialBean;

public interface IntentionDetialView extends IBaseView {

    /** The whole response; null when the request failed. */
    void showDetialResult(IntentionDetialBean bean);
}
