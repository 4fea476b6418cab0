/*
 * Requests the SMS code for a password change and passes the server's reply message to a string
 * view. getUpdatePwdCode encrypts the form and subscribes an observer to the update-password-code
 * API; its callbacks show loading, then close it and deliver a result. A request error shows the
 * server's message as a toast and delivers null. A success reply always delivers Msg, which is
 * null without a toast when the body is not JSON or lacks a Msg key.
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
 * UpdatePwdCodePresenter
 * 发送修改密码验证码 (sends the password-change SMS code)
 */
public class UpdatePwdCodePresenter extends BasePresenter<IStringView, RxActivity> {

    private final String TAG = UpdatePwdCodePresenter.class.getSimpleName();

    /**
     * The last "Msg" read; null before the first parsed reply or after a reply without one.
     */
    private String Msg;

    public UpdatePwdCodePresenter(IStringView iView, RxActivity rxActivity) {
        super(iView, rxActivity);
    }

    /**
     * Sends json ({mobile}) AES-encrypted. The view gets the response "Msg", or null after an error
     * toast.
     */
    public void getUpdatePwdCode(String json) {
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
                    getView().showStringResult(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // getString throws for a missing key, so a reply such as {"Result":1} leads to
                    // Msg = null below.
                    Msg = jsonObject.getString("Msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Msg = null;
                }
                if (getView() != null) {
                    getView().closeLoading();
                    // On the success path, a null here is the only sign to the view that the reply
                    // did not parse.
                    getView().showStringResult(Msg);
                }
            }
        };
        // Subscribing sends the request; AesUtils.AesString encrypts the mobile number first.
        HttpRxObservable.getObservable(ApiUtils.getUpdatePwdCodeApi().getUpdatePwdCode(AesUtils.AesString(json)), getActivity()).
                subscribe(httpRxObserver);
    }
}
