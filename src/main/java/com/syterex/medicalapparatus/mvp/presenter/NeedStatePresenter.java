/*
 * Sends a completion-state change for one of the user's needs and reports the reply text to an
 * IStringView. getNeedState encrypts the caller's JSON with AesUtils.AesString, passes it to
 * needSetState, and subscribes an anonymous HttpRxObserver that shows loading in onStart.
 * onSuccess reads only the reply's "Msg" value into the msg field and forwards it. onError closes
 * loading, toasts the exception message and forwards null.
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
 * Marks one of the user's needs as still searching or found.
 */
public class NeedStatePresenter extends BasePresenter<IStringView, RxActivity> {

    /**
     * Label prefix; TAG + "getNeedState" gives "NeedStatePresentergetNeedState".
     */
    private final String TAG = NeedStatePresenter.class.getSimpleName();

    /**
     * The "Msg" of the last response; null before the first or if it failed to parse.
     */
    private String msg;

    public NeedStatePresenter(IStringView view, RxActivity activity) {
        super(view, activity);
    }

    /**
     * jsonData {id, completeState: 1 searching | 2 found}; the view gets "Msg" or null.
     */
    public void getNeedState(String jsonData) {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getNeedState") {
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
                    // The view gets null both here and when a reply lacks "Msg", so null alone
                    // does not say which happened; only this path also toasts. The msg field is
                    // not changed here.
                    getView().showStringResult(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // Other fields of the reply are ignored; a missing "Msg" key makes getString
                    // throw JSONException.
                    msg = jsonObject.getString("Msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reset so the view is not handed text left from an earlier call when this
                    // reply fails to parse.
                    msg = null;
                }
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showStringResult(msg);
                }
            }
        };
        // The plain request JSON is encrypted here at call time; each call subscribes its own
        // observer.
        HttpRxObservable.getObservable(ApiUtils.getNeedStateApi().needSetState(AesUtils.AesString(jsonData)), getActivity()).subscribe(httpRxObserver);
    }
}
