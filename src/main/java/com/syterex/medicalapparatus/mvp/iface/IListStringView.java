package com.syterex.medicalapparatus.mvp.iface;

import java.util.List;

public interface IListStringView extends IBaseView {

    /** The texts; null when the request failed. */
    void showStringListResult(List<String> list);
}
