package com.syterex.medicalapparatus.mvp.iface;

import com.syterex.medicalapparatus.bean.ProductBean;

public interface IProductDetialView extends IBaseView {

    /** The product as saved by the server; null when the request failed. */
    void showProductDetialResult(ProductBean bean);
}
