/*
 * Asks the server to send an SMS verification code and passes the reply's "Msg" to an IStringView.
 * getCode runs jsonData through AesUtils.AesString and calls the proxy send-code API, wrapped by
 * HttpRxObservable with the RxActivity. An HttpRxObserver shows the loader on start, then closes
 * it in onError or onSuccess. It hands the view "Msg" or null, and msg keeps the last reply's
 * value.
 */
package com.syterex.medicalapparatus.mvp.presenter;

import com.syterex.medicalapparatus.base.BasePresenter;
import com.syterex.medicalapparatus.http.Api.ApiUtils;
import com.syterex.medicalapparatus.http.exception.ApiException;
import com.syterex.medicalapparatus.http.observer.HttpRxObservable;
import com.syterex.medicalapparatus.http.observer.HttpRxObserver;
import com.syterex.medicalapparatus.mvp.iface.IStringView;
import com.syterex.medicalapparatus.utils.AesUtils;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.trello.rxlifecycle2.components.RxActivity;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends an SMS verification code for an agency application or a published need.
 */
public class ProxyCodePresenter extends BasePresenter<IStringView, RxActivity> {

    private final String TAG = ProxyCodePresenter.class.getSimpleName();

    /**
     * The "Msg" of the last reply; null if it had none.
     */
    private String msg;

    public ProxyCodePresenter(IStringView view, RxActivity activity) {
        super(view, activity);
    }

    /**
     * jsonData {mobile}; the view gets "Msg" or null.
     */
    public void getCode(String jsonData) {
        // The observer is labelled with the class name plus "getCode".
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getCode") {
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
                    // The view gets null after the toast.
                    getView().showStringResult(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                // Reset before parsing, so a reply without "Msg" yields null rather than the
                // previous call's message.
                msg = null;
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // getString throws JSONException if "Msg" is missing, leaving the null set
                    // just above.
                    msg = jsonObject.getString("Msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showStringResult(msg);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getProxyCodeApi().proxySendCode(AesUtils.AesString(jsonData)), getActivity()).subscribe(httpRxObserver);
    }
}
