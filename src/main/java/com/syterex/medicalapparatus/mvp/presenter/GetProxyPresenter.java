/*
 * Fetches the user's agent follow settings and passes them to an IGetProxyInfoView. getProxyInfo
 * passes the caller's JSON through AesUtils.AesString, calls the get-proxy API and subscribes an
 * HttpRxObserver. onStart shows loading. onError closes it, toasts the server message and passes
 * null. onSuccess parses the reply's "jsonData" string into a ProxyInfoBean and delivers it with
 * showProxyInfoResult. The bean field holds the most recent parse outcome across calls.
 */
package com.syterex.medicalapparatus.mvp.presenter;

import com.google.gson.Gson;
import com.syterex.medicalapparatus.base.BasePresenter;
import com.syterex.medicalapparatus.bean.ProxyInfoBean;
import com.syterex.medicalapparatus.http.Api.ApiUtils;
import com.syterex.medicalapparatus.http.exception.ApiException;
import com.syterex.medicalapparatus.http.observer.HttpRxObservable;
import com.syterex.medicalapparatus.http.observer.HttpRxObserver;
import com.syterex.medicalapparatus.mvp.iface.IGetProxyInfoView;
import com.syterex.medicalapparatus.utils.AesUtils;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.trello.rxlifecycle2.components.RxActivity;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GetProxyPresenter
 * 获取代理设置 (the user's agent follow settings)
 */
public class GetProxyPresenter extends BasePresenter<IGetProxyInfoView, RxActivity> {

    /**
     * Tag prefix for the observer, combined with "getInfo".
     */
    private final String TAG = GetProxyPresenter.class.getSimpleName();

    /**
     * The last parsed result; null before the first parsed reply and after one that fails to parse.
     */
    private ProxyInfoBean bean;

    public GetProxyPresenter(IGetProxyInfoView iView, RxActivity rxActivity) {
        super(iView, rxActivity);
    }

    /**
     * Sends json ({userid}) AES-encrypted. The view gets the settings parsed from "jsonData", or
     * null after an error toast.
     */
    public void getProxyInfo(String json) {
        // All view calls are guarded by getView() null checks, since the view may be detached when
        // the reply arrives.
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getInfo") {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            protected void onError(ApiException exception) {
                // The error's result code and message are logged, then the message is toasted and
                // a null result is passed.
                LogUtils.w("onError code:" + exception.getResult() + " msg:" + exception.getMsg());
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showToast(exception.getMsg());
                    getView().showProxyInfoResult(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                // The reply is parsed in two stages: org.json pulls the "jsonData" string out of
                // the outer body, then Gson maps that string onto ProxyInfoBean's fields.
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    String info = jsonObject.getString("jsonData");
                    bean = new Gson().fromJson(info, ProxyInfoBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                    bean = null;
                }
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showProxyInfoResult(bean);
                }
            }
        };
        // The activity supplied at construction is combined with the API observable before the
        // observer subscribes.
        HttpRxObservable.getObservable(ApiUtils.getGetProxyApi().getProxyInfo(AesUtils.AesString(json)), getActivity()).
                subscribe(httpRxObserver);
    }
}
