/*
 * Loads one intention message detail for an IntentionDetialView. getDetial encrypts the caller's
 * JSON with AesUtils and sends it. The observer maps the entire reply body to an
 * IntentionDetialBean. Each finished request calls closeLoading and then showDetialResult once.
 * That call passes the bean, or null after a request-error toast, or null after a mapping failure
 * with no toast.
 */
package com.syterex.medicalapparatus.mvp.presenter;

import com.google.gson.Gson;
import com.syterex.medicalapparatus.base.BasePresenter;
import com.syterex.medicalapparatus.bean.IntentionDetialBean;
import com.syterex.medicalapparatus.http.Api.ApiUtils;
import com.syterex.medicalapparatus.http.exception.ApiException;
import com.syterex.medicalapparatus.http.observer.HttpRxObservable;
import com.syterex.medicalapparatus.http.observer.HttpRxObserver;
import com.syterex.medicalapparatus.mvp.iface.IntentionDetialView;
import com.syterex.medicalapparatus.utils.AesUtils;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.trello.rxlifecycle2.components.RxActivity;

import io.reactivex.disposables.Disposable;

/**
 * IntentionDetialPresenter
 * 意向消息详情
 * <p>
 * Loads one intention (customer) message with its sender's contact; the view gets the whole
 * response.
 */
public class IntentionDetialPresenter extends BasePresenter<IntentionDetialView, RxActivity> {

    private final String TAG = IntentionDetialPresenter.class.getSimpleName();

    /**
     * Latest mapped reply, or null after a reply that could not be mapped; shared by every call.
     */
    private IntentionDetialBean bean;

    public IntentionDetialPresenter(IntentionDetialView iView, RxActivity activity) {
        super(iView, activity);
    }

    /**
     * jsonData is passed in plain; it is encrypted inside this method before being sent.
     */
    public void getDetial(String jsonData) {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getInfo") {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            protected void onError(ApiException exception) {
                // Logs the code and message whether or not the view remains.
                LogUtils.w("onError code:" + exception.getResult() + " msg:" + exception.getMsg());
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showToast(exception.getMsg());
                    getView().showDetialResult(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                // The whole body maps to IntentionDetialBean (Result, Msg, jsonData).
                try {
                    bean = new Gson().fromJson(obj.toString(), IntentionDetialBean.class);
                } catch (Exception e) {
                    // Catching Exception covers Gson's unchecked parse errors, so a body that does
                    // not fit the bean becomes a null result without a toast.
                    e.printStackTrace();
                    bean = null;
                }
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showDetialResult(bean);
                }
            }
        };
        // The AES-encrypted string is the request argument, and subscribing sends it.
        HttpRxObservable.getObservable(ApiUtils.getIntentionDetialApi().getIntentionDetial(AesUtils.AesString(jsonData)), getActivity()).
                subscribe(httpRxObserver);
    }
}
