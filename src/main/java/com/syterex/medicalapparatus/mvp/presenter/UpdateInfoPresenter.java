/*
 * Sends edited personal details, passed through AesUtils.AesString, to UpdateInfo and turns the
 * reply into a UserBean for an IUserView. onStart shows loading. onError closes loading, shows the
 * exception's message as a toast and passes null to showLoginResult. onSuccess parses in two
 * steps, reading the "jsonData" field as a string and then mapping that string with Gson. It
 * passes the bean on, or null when the JSON step fails.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UpdateInfoPresenter
 * 修改个人信息
 */
public class UpdateInfoPresenter extends BasePresenter<IUserView, RxActivity> {

    private final String TAG = UpdateInfoPresenter.class.getSimpleName();

    public UpdateInfoPresenter(IUserView iView, RxActivity rxActivity) {
        super(iView, rxActivity);
    }

    /**
     * Last parsed user. A failed parse sets it to null, so no earlier bean is passed on.
     */
    private UserBean bean;

    public void UpdateInfo(String jsonData) {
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
                    // null here carries the same meaning as the null left by a failed parse, but
                    // only this path shows a toast.
                    getView().showLoginResult(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                try {
                    // Only JSONException is caught, which covers a body that is not JSON and a
                    // missing "jsonData". An exception thrown by Gson while mapping the inner
                    // string is not handled in this block.
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    String string = jsonObject.getString("jsonData");
                    bean = new Gson().fromJson(string, UserBean.class);
                } catch (JSONException e) {
                    bean = null;
                    e.printStackTrace();
                }
                if (getView() != null) {
                    getView().closeLoading();
                    // The bean goes to showLoginResult, so this view method is used for both login
                    // and profile-update results.
                    getView().showLoginResult(bean);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUpdateInfoApi().UpdateInfo(AesUtils.AesString(jsonData)), getActivity()).
                subscribe(httpRxObserver);
    }

}
