package com.syterex.medicalapparatus.mvp.iface;

public interface IStringView extends IBaseView {

    /** The result text; null when the request failed. */
    void showStringResult(String result);
}
