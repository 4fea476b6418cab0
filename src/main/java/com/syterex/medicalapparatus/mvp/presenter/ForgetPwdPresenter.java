/*
 * Resets a user's password using a verification code and reports the server's reply text to an
 * IStringView. ForgetPwd passes the caller's JSON through AesUtils.AesString, calls the
 * forget-password API and subscribes an HttpRxObserver. onStart shows loading. onError closes it,
 * toasts the server message and passes null. onSuccess either passes "Msg" on, or on a parse
 * failure closes loading, shows a fixed parse-error toast, passes null and returns early. Each
 * path ends with exactly one showStringResult call when a view is attached.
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
 * ForgetPwdPresenter
 * 找回密码 (resets the password with an SMS code)
 */
public class ForgetPwdPresenter extends BasePresenter<IStringView, RxActivity> {

    /**
     * Tag prefix for the observer, combined with "getInfo".
     */
    private final String TAG = ForgetPwdPresenter.class.getSimpleName();

    /**
     * The last "Msg" read; kept across calls, null before the first parsed reply.
     */
    private String Msg;

    public ForgetPwdPresenter(IStringView iView, RxActivity rxActivity) {
        super(iView, rxActivity);
    }

    /**
     * Sends json ({mobile, newpw, yzm}) AES-encrypted. The view gets the response "Msg", or null
     * after an error toast.
     */
    public void ForgetPwd(String json) {
        // Each callback checks getView() for null, because the reply can arrive while no view is
        // attached.
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getInfo") {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            protected void onError(ApiException exception) {
                // Server or network errors are logged with their result code and shown to the user
                // as a toast.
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
                    // If this throws, the Msg field is not reassigned, so it can still hold an
                    // earlier reply's text. The catch therefore passes null directly instead of
                    // reading the field.
                    Msg = jsonObject.getString("Msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (getView() != null) {
                        getView().closeLoading();
                        getView().showToast("数据解析错误");
                        getView().showStringResult(null);
                    }
                    // The early return keeps the shared block below from running, which would
                    // otherwise call closeLoading a second time and deliver the stale Msg after
                    // the null result.
                    return;
                }
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showStringResult(Msg);
                }
            }
        };
        // AesUtils.AesString is applied to the request JSON here, so callers supply plain JSON.
        HttpRxObservable.getObservable(ApiUtils.getForgetPwdApi().ForgetPwd(AesUtils.AesString(json)), getActivity()).
                subscribe(httpRxObserver);
    }
}
