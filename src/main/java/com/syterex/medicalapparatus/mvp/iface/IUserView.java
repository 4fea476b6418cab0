package com.syterex.medicalapparatus.mvp.iface;

import com.syterex.medicalapparatus.bean.UserBean;

public interface IUserView extends IBaseView {

    /** The user; null when the request failed. */
    void showLoginResult(UserBean user);
}
