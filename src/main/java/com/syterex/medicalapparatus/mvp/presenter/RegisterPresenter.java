/*
 * Submits the sign-up form and gives the created account to a register view. register encrypts the
 * form and subscribes an observer to the register API; the observer's callbacks show loading, then
 * close it and report either a UserBean or null. A success reply must hold a "jsonData" value that
 * Gson can map to UserBean; when it does not, the bean field is cleared, a fixed parse-error toast
 * is shown and the view receives null. All view calls are skipped while getView() returns null.
 */
package com.syterex.medicalapparatus.mvp.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.syterex.medicalapparatus.base.BasePresenter;
import com.syterex.medicalapparatus.bean.UserBean;
import com.syterex.medicalapparatus.http.Api.ApiUtils;
import com.syterex.medicalapparatus.http.exception.ApiException;
import com.syterex.medicalapparatus.http.observer.HttpRxObservable;
import com.syterex.medicalapparatus.http.observer.HttpRxObserver;
import com.syterex.medicalapparatus.mvp.iface.IRegisterView;
import com.syterex.medicalapparatus.utils.AesUtils;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.trello.rxlifecycle2.components.RxActivity;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * RegisterPresenter
 * 注册 (creates an account)
 */
public class RegisterPresenter extends BasePresenter<IRegisterView, RxActivity> {

    private final String TAG = RegisterPresenter.class.getSimpleName();

    /**
     * The result of the last reply; null before the first and when a reply did not parse.
     */
    private UserBean bean;

    public RegisterPresenter(IRegisterView iView, RxActivity rxActivity) {
        super(iView, rxActivity);
    }

    /**
     * Sends json (the sign-up form) AES-encrypted. The view gets the new user parsed from
     * "jsonData", or null after an error toast.
     */
    public void register(String json) {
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
                    getView().showRegisterResult(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // A missing "jsonData" key throws JSONException here, which leads to the same
                    // error path as malformed JSON.
                    String info = jsonObject.getString("jsonData");
                    // Gson signals malformed content with JsonSyntaxException, an unchecked
                    // exception, so it is caught alongside JSONException; other runtime exceptions
                    // from this block are not caught.
                    bean = new Gson().fromJson(info, UserBean.class);
                } catch (JSONException | JsonSyntaxException e) {
                    e.printStackTrace();
                    // Cleared so that after a failed parse the field does not keep a user from an
                    // earlier reply.
                    bean = null;
                    if (getView() != null) {
                        getView().closeLoading();
                        getView().showToast("数据解析错误");
                        getView().showRegisterResult(null);
                    }
                    // Returning keeps the view from getting a second closeLoading and
                    // showRegisterResult from the success path.
                    return;
                }
                if (getView() != null) {
                    getView().closeLoading();
                    // Reached only after both the envelope and "jsonData" parsed.
                    getView().showRegisterResult(bean);
                }
            }
        };
        // The request starts on subscribe, with the form AES-encrypted by AesUtils.AesString.
        HttpRxObservable.getObservable(ApiUtils.getRegisterApi().register(AesUtils.AesString(json)), getActivity()).
                subscribe(httpRxObserver);
    }
}
