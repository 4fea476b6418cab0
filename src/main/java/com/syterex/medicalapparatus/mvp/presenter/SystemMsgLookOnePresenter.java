/*
 * Sends one request string, passed through AesUtils.AesString, to lookOne and reports the
 * "jsonData" string of the reply to an IStringView. onStart shows loading. onError closes loading,
 * shows the exception's message as a toast and passes null. onSuccess passes the parsed string, or
 * null when it cannot be read. Unlike the other presenters here, the observable is built from the
 * request alone, with no activity passed to getObservable.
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
 * SystemMsgLookOnePresenter
 * 系统消息单条已读
 */
public class SystemMsgLookOnePresenter extends BasePresenter<IStringView, RxFragmentActivity> {

    private final String TAG = SystemMsgLookOnePresenter.class.getSimpleName();

    /**
     * Presenter field that starts as null and holds the last parsed result, or null after a failed parse.
     */
    private String Msg;

    public SystemMsgLookOnePresenter(IStringView iView, RxFragmentActivity rxActivity) {
        super(iView, rxActivity);
    }

    /**
     * Each call builds a new observer, but every one of them writes the same Msg field.
     */
    public void getLookOne(String jsonData) {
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
                    // The success path can also pass null, so only the toast shown here marks a
                    // failed request as different from an unreadable reply.
                    getView().showStringResult(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // Reads "jsonData", while the mark-all call reads "Msg". If "jsonData" is
                    // missing or the body is not JSON, the error is printed and Msg is set to
                    // null.
                    Msg = jsonObject.getString("jsonData");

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
        // No getActivity() argument is given here, while the other calls in these presenters pass
        // one.
        HttpRxObservable.getObservable(ApiUtils.getSystemMsgOneLookApi().lookOne(AesUtils.AesString(jsonData))).
                subscribe(httpRxObserver);
    }

}
