/*
 * Asks the server for the user's favourite state on a company and hands an IStringView the reply's
 * "jsonData" value as text. The caller's JSON is AES-encrypted, and an RxFragmentActivity is
 * passed with the request. onStart shows loading. The error path closes it, shows a toast and
 * reports null. The success path closes it and reports the parsed value, or null when it cannot be
 * read.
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
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CompanyCollectStatePresenter
 * 企业收藏状态
 * <p>
 * Asks whether the user has the company among his favourites; the view gets jsonData ("1" = yes).
 */
public class CompanyCollectStatePresenter extends BasePresenter<IStringView, RxFragmentActivity> {

    private final String TAG = CompanyCollectStatePresenter.class.getSimpleName();

    /**
     * Holds the latest reply's "jsonData" text despite its name; it is shared by every call on
     * this presenter.
     */
    private String Msg;

    public CompanyCollectStatePresenter(IStringView iView, RxFragmentActivity activity) {
        super(iView, activity);
    }

    public void getCompanyCollctState(String jsonData) {
        // Each call builds its own observer, and all of them store into the one Msg field.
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
                    // A null result follows the toast, the same value a reply without a readable
                    // "jsonData" gives.
                    getView().showStringResult(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // Unlike the other string presenters, this reads the "jsonData" key; a missing
                    // key throws JSONException, and the catch sets Msg to null.
                    Msg = jsonObject.getString("jsonData");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Msg = null;
                }
                if (getView() != null) {
                    getView().closeLoading();
                    // closeLoading runs first, so the view updates its favourite state with
                    // loading already closed.
                    getView().showStringResult(Msg);
                }
            }
        };
        // The company JSON is encrypted by AesUtils before the call; subscribing starts it with
        // the activity passed along.
        HttpRxObservable.getObservable(ApiUtils.getCompanyCollectStateApi().getCompanyCollectState(AesUtils.AesString(jsonData)), getActivity()).
                subscribe(httpRxObserver);
    }
}
