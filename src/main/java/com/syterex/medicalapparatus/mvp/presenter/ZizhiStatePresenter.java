package com.syterex.medicalapparatus.mvp.presenter;

import com.syterex.medicalapparatus.base.BasePresenter;
import com.syterex.medicalapparatus.mvp.iface.IStringView;
import com.trello.rxlifecycle2.components.RxActivity;

/**
 * ZizhiStatePresenter
 * 资质审核状态 (qualification review state)
 * <p>
 * UserInfoSetActivity builds it but never asks it for anything, so it has no request.
 */
public class ZizhiStatePresenter extends BasePresenter<IStringView, RxActivity> {

    public ZizhiStatePresenter(IStringView iView, RxActivity rxActivity) {
        super(iView, rxActivity);
    }
}
