package com.syterex.medicalapparatus.mvp.presenter;

import com.google.gson.Gson;
import com.syterex.medicalapparatus.base.BasePresenter;
import com.syterex.medicalapparatus.bean.HomeIconBean;
import com.syterex.medicalapparatus.http.Api.ApiUtils;
import com.syterex.medicalapparatus.http.exception.ApiException;
import com.syterex.medicalapparatus.http.observer.HttpRxObservable;
import com.syterex.medicalapparatus.http.observer.HttpRxObserver;
import com.syterex.medicalapparatus.mvp.iface.IHomeIconView;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.disposables.Disposable;

/**
 * HomeIconPresenter
 * 首页图标 (the home entry icons)
 */
public class HomeIconPresenter extends BasePresenter<IHomeIconView, RxFragmentActivity> {

    private final String TAG = HomeIconPresenter.class.getSimpleName();

    /**
     * The last parsed result; null before the first parsed reply and after one that fails to parse.
     */
    private HomeIconBean bean;

    public HomeIconPresenter(IHomeIconView iView, RxFragmentActivity rxActivity) {
        super(iView, rxActivity);
    }

    /**
     * The whole response body is parsed into a HomeIconBean for the view, or null after an error
     * toast.
     */
    public void getIcon() {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getInfo") {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            protected void onError(ApiException exception) {
                LogUtils.w("onError code:" + exception.getResult() + " msg:" + exception.getMsg());
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showToast(exception.getMsg());
                    getView().showIconView(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                // The whole body maps to the bean (Result, Msg and jsonData). Gson reports bad input
                // with unchecked exceptions, hence the catch of Exception.
                try {
                    bean = new Gson().fromJson(obj.toString(), HomeIconBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    bean = null;
                }
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showIconView(bean);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getHomeIconApi().getHomeIcon(""), getActivity()).
                subscribe(httpRxObserver);
    }
}
