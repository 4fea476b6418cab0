/*
 * Loads another user's profile through the user-detail-by-id endpoint and passes it to an
 * IUserView. getUserInfo passes the caller's JSON through AesUtils.AesString and subscribes an
 * HttpRxObserver. onStart shows loading. onError closes it, toasts and passes null. onSuccess
 * parses "jsonData" into a UserBean. The view receives a per-call local result, so a failed parse
 * delivers null while the bean field keeps the last successful profile.
 */
package com.syterex.medicalapparatus.mvp.presenter;

import com.google.gson.Gson;
import com.syterex.medicalapparatus.base.BasePresenter;
import com.syterex.medicalapparatus.bean.UserBean;
import com.syterex.medicalapparatus.http.Api.ApiUtils;
import com.syterex.medicalapparatus.http.exception.ApiException;
import com.syterex.medicalapparatus.http.observer.HttpRxObservable;
import com.syterex.medicalapparatus.http.observer.HttpRxObserver;
import com.syterex.medicalapparatus.mvp.iface.IUserView;
import com.syterex.medicalapparatus.utils.AesUtils;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.trello.rxlifecycle2.components.RxActivity;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

/**
 * Loads another user's profile (NIM id, phone, whether the phone is public).
 */
public class GetUserDetialPresenter2 extends BasePresenter<IUserView, RxActivity> {

    /**
     * Tag prefix for the observer, combined with "getUserInfo".
     */
    private final String TAG = GetUserDetialPresenter2.class.getSimpleName();

    /**
     * The last object that parsed; null before the first.
     */
    private UserBean bean;

    public GetUserDetialPresenter2(IUserView view, RxActivity activity) {
        super(view, activity);
    }

    /**
     * jsonData {userid}; the view gets the user or null.
     */
    public void getUserInfo(String jsonData) {
        // Each callback checks getView() for null before updating the view.
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getUserInfo") {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            protected void onError(ApiException exception) {
                // The ApiException's code and message are logged, the message is toasted and a
                // null profile is passed.
                LogUtils.w("onError code:" + exception.getResult() + " msg:" + exception.getMsg());
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showToast(exception.getMsg());
                    getView().showLoginResult(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                // The local starts as null and is only replaced when parsing completes. That is
                // how a failed parse yields null for the view without clearing the bean field.
                UserBean result = null;
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    result = new Gson().fromJson(jsonObject.getString("jsonData"), UserBean.class);
                    // The field is updated only after a successful parse, so it always holds the
                    // most recent profile that parsed.
                    bean = result;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (getView() != null) {
                    getView().closeLoading();
                    // The view gets this call's own result, not the field, so it never sees an
                    // older profile after a bad reply.
                    getView().showLoginResult(result);
                }
            }
        };
        // The observable from userDetailById is combined with the activity and subscribed in one
        // step, which starts the request.
        HttpRxObservable.getObservable(ApiUtils.getUserDetial2Api().userDetailById(AesUtils.AesString(jsonData)), getActivity()).subscribe(httpRxObserver);
    }
}
