package com.syterex.medicalapparatus.mvp.iface;

import com.syterex.medicalapparatus.bean.ProductBean;

import java.util.List;

public interface IProductListView extends IBaseView {

    /** The products (null when the request failed) and the page count. */
    void showProductListResult(List<ProductBean> list, int pageCount);
}
