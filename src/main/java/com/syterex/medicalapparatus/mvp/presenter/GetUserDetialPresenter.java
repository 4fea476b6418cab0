/*
 * Loads another user's profile and passes it to an IUserView. getUserInfo passes the caller's JSON
 * through AesUtils.AesString, calls the user-detail API and subscribes an HttpRxObserver. onStart
 * shows loading. onError closes it, toasts the server message and passes null. onSuccess parses
 * "jsonData" into a UserBean. The result is delivered through the view's showLoginResult method,
 * with null standing for any failure.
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
 * GetUserDetialPresenter
 * 用户详情
 * <p>
 * Loads another user's profile, with his relation to the current user (State).
 */
public class GetUserDetialPresenter extends BasePresenter<IUserView, RxActivity> {

    /**
     * Tag prefix for the observer, combined with "getInfo".
     */
    private final String TAG = GetUserDetialPresenter.class.getSimpleName();

    /**
     * The last parsed profile. It is null before the first reply and after any reply that fails to
     * parse, because the catch clears it.
     */
    private UserBean bean;

    public GetUserDetialPresenter(IUserView iView, RxActivity activity) {
        super(iView, activity);
    }

    /**
     * jsonData is the request JSON identifying the user to load. It is sent after
     * AesUtils.AesString, and the profile arrives asynchronously.
     */
    public void getUserInfo(String jsonData) {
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
                    // This endpoint's result goes to showLoginResult, the IUserView method for a
                    // UserBean, so a null argument here means the profile could not be loaded.
                    getView().showLoginResult(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                try {
                    // Catching Exception covers invalid JSON, a missing "jsonData" key and Gson
                    // mapping errors. All of them produce a null bean.
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    bean = new Gson().fromJson(jsonObject.getString("jsonData"), UserBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    bean = null;
                }
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showLoginResult(bean);
                }
            }
        };
        // The observable is combined with the activity before the observer subscribes, and
        // subscribing starts the request.
        HttpRxObservable.getObservable(ApiUtils.getUserDetialApi().getUserDetial(AesUtils.AesString(jsonData)), getActivity()).
                subscribe(httpRxObserver);
    }
}
