package com.syterex.medicalapparatus.mvp.iface;

import com.syterex.medicalapparatus.bean.UserBean;

public interface IRegisterView extends IBaseView {

    /** The new user; null when the request failed. */
    void showRegisterResult(UserBean user);
}
