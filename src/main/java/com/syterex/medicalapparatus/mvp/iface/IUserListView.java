package com.syterex.medicalapparatus.mvp.iface;

import com.syterex.medicalapparatus.bean.UserInfoBean;

import java.util.List;

public interface IUserListView extends IBaseView {

    /** The users; null when the request failed. */
    void showUserListResult(List<UserInfoBean> list);
}
