/*
 * Posts an agent application to a company: the form is AES-encrypted and sent through the
 * company-proxy-apply API, and the reply becomes a code, a PublishProxyBean and a message for the
 * view. The single method builds an HttpRxObserver and subscribes it; onStart shows loading, and
 * onError or onSuccess close it and report. It is tied to an RxFragmentActivity and keeps no state
 * between calls, so each reply's bean lives only inside onSuccess.
 */
package com.syterex.medicalapparatus.mvp.presenter;

import com.google.gson.Gson;
import com.syterex.medicalapparatus.base.BasePresenter;
import com.syterex.medicalapparatus.bean.PublishProxyBean;
import com.syterex.medicalapparatus.http.Api.ApiUtils;
import com.syterex.medicalapparatus.http.exception.ApiException;
import com.syterex.medicalapparatus.http.observer.HttpRxObservable;
import com.syterex.medicalapparatus.http.observer.HttpRxObserver;
import com.syterex.medicalapparatus.mvp.iface.IPublishProxyView;
import com.syterex.medicalapparatus.utils.AesUtils;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

/**
 * PublishProxyPresenter2
 * 申请代理企业
 * <p>
 * Sends an agent application to a company. The view gets the envelope's Result as the code: 1
 * sent, 0 an SMS code is needed first (msg says so), anything else failed.
 */
public class PublishProxyPresenter2 extends BasePresenter<IPublishProxyView, RxFragmentActivity> {

    private final String TAG = PublishProxyPresenter2.class.getSimpleName();

    public PublishProxyPresenter2(IPublishProxyView iView, RxFragmentActivity activity) {
        super(iView, activity);
    }

    public void getPublishProxy(String jsonData) {
        // The tag is TAG plus "getInfo", so logs from this observer read
        // "PublishProxyPresenter2getInfo".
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
                    // Result 0 is not a failure but the request for an SMS code; the view shows
                    // its msg itself.
                    if (exception.getResult() != 0) {
                        getView().showToast(exception.getMsg());
                    }
                    // The error's own Result is passed through, so a 0 reaches the view as the
                    // code-needed case while every other code reaches it as a failure with a null
                    // bean.
                    getView().showPublishProxyResult(exception.getResult(), null, exception.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                PublishProxyBean bean = null;
                String msg = null;
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // optString returns an empty string instead of throwing when "Msg" or
                    // "jsonData" is absent, so only a body that is not JSON or a Gson mapping
                    // error lands in the catch.
                    msg = jsonObject.optString("Msg");
                    bean = new Gson().fromJson(jsonObject.optString("jsonData"), PublishProxyBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (getView() != null) {
                    getView().closeLoading();
                    // Success is always reported as code 1, whatever the body holds; bean and msg
                    // stay null if parsing failed before they were set, e.g. both are null when
                    // the body is not JSON at all.
                    getView().showPublishProxyResult(1, bean, msg);
                }
            }
        };
        // The request is sent on subscribe, with the form encrypted by AesUtils.AesString first.
        HttpRxObservable.getObservable(ApiUtils.getCompanyProxyApplyApi().companyProxyApply(AesUtils.AesString(jsonData)), getActivity()).
                subscribe(httpRxObserver);
    }
}
