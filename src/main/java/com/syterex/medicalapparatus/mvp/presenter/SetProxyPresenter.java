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
 * SetProxyPresenter
 * 设置代理
 */
public class SetProxyPresenter extends BasePresenter<IStringView, RxActivity> {

    private final String TAG = SetProxyPresenter.class.getSimpleName();

    /**
     * Holds the "Msg" of the last response, or null when it could not be read.
     */
    private String Msg;

    public SetProxyPresenter(IStringView iView, RxActivity rxActivity) {
        super(iView, rxActivity);
    }

    /**
     * Sends p AES-encrypted to the set-proxy API. On success the view gets the response "Msg"; on
     * error it gets a toast and then null.
     */
    public void SettingProxy(String p) {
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
                    // null means the request failed. A successful call passes Msg instead, which
                    // is null only when Msg could not be read.
                    getView().showStringResult(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // If the body is not JSON or has no "Msg", the exception is printed and Msg
                    // is set to null, so no earlier value is passed on.
                    Msg = jsonObject.getString("Msg");

                } catch (JSONException e) {
                    e.printStackTrace();
                    Msg = null;
                }
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showStringResult(Msg);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getSetProxyApi().SetProxy(AesUtils.AesString(p)), getActivity()).
                subscribe(httpRxObserver);
    }

}
