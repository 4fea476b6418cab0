/*
 * Loads the system message list for an ISystemMsgView. The request string goes through
 * AesUtils.AesString, is sent with getSystemList and is tied to the activity through
 * HttpRxObservable. onStart shows loading. onError closes loading, shows the exception's message
 * as a toast and passes null. onSuccess maps the reply onto a SystemMessageBean with Gson and
 * passes it on, or passes null with a fixed toast when mapping fails.
 */
package com.syterex.medicalapparatus.mvp.presenter;

import com.google.gson.Gson;
import com.syterex.medicalapparatus.base.BasePresenter;
import com.syterex.medicalapparatus.bean.SystemMessageBean;
import com.syterex.medicalapparatus.http.Api.ApiUtils;
import com.syterex.medicalapparatus.http.exception.ApiException;
import com.syterex.medicalapparatus.http.observer.HttpRxObservable;
import com.syterex.medicalapparatus.http.observer.HttpRxObserver;
import com.syterex.medicalapparatus.mvp.iface.ISystemMsgView;
import com.syterex.medicalapparatus.utils.AesUtils;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.disposables.Disposable;

/**
 * SystemMsgListPresenter
 * 系统消息列表
 */
public class SystemMsgListPresenter extends BasePresenter<ISystemMsgView, RxFragmentActivity> {

    private final String TAG = SystemMsgListPresenter.class.getSimpleName();

    /**
     * Holds the last parsed list and is kept across calls. A failed parse clears it, and it is
     * null before any success.
     */
    private SystemMessageBean bean;

    public SystemMsgListPresenter(ISystemMsgView iView, RxFragmentActivity rxActivity) {
        super(iView, rxActivity);
    }

    public void getMsgList(String jsonData) {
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
                    // null tells the view there is no list, the same value the parse-failure path
                    // sends.
                    getView().showSystemMsgView(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());

                try {

                    // The whole response body is mapped onto the bean, not a nested field.
                    // Catching Exception covers Gson's runtime JsonSyntaxException as well as any
                    // other error thrown while mapping.
                    bean = new Gson().fromJson(obj.toString(), SystemMessageBean.class);


                } catch (Exception e) {
                    e.printStackTrace();
                    bean = null;
                    if (getView() != null) {
                        getView().closeLoading();
                        getView().showToast("数据解析错误");
                        getView().showSystemMsgView(null);
                    }
                    // Returning stops the success branch from calling closeLoading and
                    // showSystemMsgView a second time.
                    return;
                }
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showSystemMsgView(bean);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getSystemMsgApi().getSystemList(AesUtils.AesString(jsonData)), getActivity()).
                subscribe(httpRxObserver);
    }

}
