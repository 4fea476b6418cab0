/*
 * Asks the server for version information and hands an IVersionView a VersionBean. getVersion
 * AES-encrypts the caller's JSON, builds the request from ApiUtils' version API with the
 * RxFragmentActivity, and subscribes an observer that shows loading at start. A successful reply
 * is read in two stages: org.json pulls the "jsonData" string out of the outer JSON, then Gson
 * turns that string into a VersionBean kept in the bean field. Both outcomes close loading; errors
 * also toast and deliver null.
 */
package com.syterex.medicalapparatus.mvp.presenter;

import com.google.gson.Gson;
import com.syterex.medicalapparatus.base.BasePresenter;
import com.syterex.medicalapparatus.bean.VersionBean;
import com.syterex.medicalapparatus.http.Api.ApiUtils;
import com.syterex.medicalapparatus.http.exception.ApiException;
import com.syterex.medicalapparatus.http.observer.HttpRxObservable;
import com.syterex.medicalapparatus.http.observer.HttpRxObserver;
import com.syterex.medicalapparatus.mvp.iface.IVersionView;
import com.syterex.medicalapparatus.utils.AesUtils;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * VersionPresenter
 * 版本更新 (checks for a newer app version)
 */
public class VersionPresenter extends BasePresenter<IVersionView, RxFragmentActivity> {

    private final String TAG = VersionPresenter.class.getSimpleName();

    /**
     * The last parsed result; null before the first parsed reply or after one that did not parse.
     */
    private VersionBean bean;

    public VersionPresenter(IVersionView iView, RxFragmentActivity rxActivity) {
        super(iView, rxActivity);
    }

    /**
     * Sends json ({ver}) AES-encrypted. The view gets the version info parsed from "jsonData", or
     * null after an error toast.
     */
    public void getVersion(String json) {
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
                    getView().showVersionResult(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // A reply without a "jsonData" key throws JSONException here, which sets bean
                    // to null.
                    String info = jsonObject.getString("jsonData");
                    // A fresh Gson per reply keeps no state between calls; it maps the jsonData
                    // text onto VersionBean's fields.
                    bean = new Gson().fromJson(info, VersionBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                    bean = null;
                }
                if (getView() != null) {
                    getView().closeLoading();
                    // The view receives the field, so what it gets is exactly what the field now
                    // holds.
                    getView().showVersionResult(bean);
                }
            }
        };
        // The JSON is encrypted before the API call is built, and the activity is passed to
        // getObservable along with the request.
        HttpRxObservable.getObservable(ApiUtils.getVersionApi().getVersion(AesUtils.AesString(json)), getActivity()).
                subscribe(httpRxObserver);
    }
}
