/*
 * Sends a password change request and passes the server's reply message to an IStringView.
 * UpdatePwd builds an HttpRxObserver whose onStart shows the loading indicator. It then
 * AES-encrypts the caller's JSON and subscribes the observer to the request from ApiUtils, passing
 * the RxActivity along. On success the reply text is parsed, its "Msg" kept in the field and
 * handed to the view; on error the view gets a toast and null. Each callback checks getView() for
 * null before touching the view.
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
 * UpdatePwdPresenter
 * 修改密码 (changes the password)
 */
public class UpdatePwdPresenter extends BasePresenter<IStringView, RxActivity> {

    private final String TAG = UpdatePwdPresenter.class.getSimpleName();

    /**
     * The last "Msg" read; null before the first parsed reply or after an unreadable one.
     */
    private String Msg;

    public UpdatePwdPresenter(IStringView iView, RxActivity rxActivity) {
        super(iView, rxActivity);
    }

    /**
     * Sends json ({id, oldpw, newpw, yzm}) AES-encrypted. The view gets the response "Msg", or null
     * after an error toast.
     */
    public void UpdatePwd(String json) {
        // A new observer is made for each call, but every one of them writes the same Msg field.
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
                    // The view gets null here and also for an unreadable reply, so null alone does
                    // not tell a request error from bad JSON; only the toast does.
                    getView().showStringResult(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                try {
                    // For {"Msg":"ok"} Msg becomes "ok"; for {} getString throws JSONException and
                    // the catch sets Msg to null.
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    Msg = jsonObject.getString("Msg");
                } catch (JSONException e) {
                    Msg = null;
                    e.printStackTrace();
                }
                // closeLoading comes after parsing, so the indicator from onStart stays up until
                // the result is ready.
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showStringResult(Msg);
                }
            }
        };
        // The API receives the encrypted text, not the raw JSON; subscribing the observer is what
        // delivers the callbacks above.
        HttpRxObservable.getObservable(ApiUtils.getUpdatePwdApi().UpdatePwd(AesUtils.AesString(json)), getActivity()).
                subscribe(httpRxObserver);
    }
}
