package com.syterex.medicalapparatus.mvp.presenter;

import com.syterex.medicalapparatus.base.BasePresenter;
import com.syterex.medicalapparatus.mvp.iface.IListStringView;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

/**
 * KefuPresenter
 * 客服电话 (customer-service phone numbers)
 * <p>
 * MeFragment builds it but never asks it for anything, so it has no request.
 */
public class KefuPresenter extends BasePresenter<IListStringView, RxFragmentActivity> {

    public KefuPresenter(IListStringView iView, RxFragmentActivity rxActivity) {
        super(iView, rxActivity);
    }
}
