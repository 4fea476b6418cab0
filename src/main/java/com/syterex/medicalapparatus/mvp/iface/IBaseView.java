package com.syterex.medicalapparatus.mvp.iface;

/**
 * What every presenter view offers: a loading state and a short message.
 */
public interface IBaseView {

    void showLoading();

    void closeLoading();

    void showToast(String msg);
}
