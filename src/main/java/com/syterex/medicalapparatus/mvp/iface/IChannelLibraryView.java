package com.syterex.medicalapparatus.mvp.iface;

import com.syterex.medicalapparatus.bean.ChannelLibraryBean;

import java.util.List;

public interface IChannelLibraryView extends IBaseView {

    /** The channel users (null when the request failed) and the page count. */
    void showChannelLibraryResult(List<ChannelLibraryBean> list, int pageCount);
}
