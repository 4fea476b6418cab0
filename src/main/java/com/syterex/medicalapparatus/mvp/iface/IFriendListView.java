package com.syterex.medicalapparatus.mvp.iface;

import com.syterex.medicalapparatus.bean.FriendInfoBean;

import java.util.List;

public interface IFriendListView extends IBaseView {

    /** The friends; null when the request failed. */
    void showFriendListResult(List<FriendInfoBean> list);
}
