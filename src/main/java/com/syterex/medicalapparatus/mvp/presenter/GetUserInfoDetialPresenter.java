/*
 * Fetches the logged-in user's profile and reports it to an IUserView through showLoginResult.
 * getUserInfo builds an HttpRxObserver whose callbacks drive the view. The view sees showLoading
 * when the request starts. Every finishing path then calls closeLoading followed by exactly one
 * showLoginResult. That call carries a UserBean parsed from the reply, or null after an error
 * toast. The observable comes from the API utility and is subscribed with the presenter's
 * activity.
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
import com.syterex.medicalapparatus.mvp.iface.IUserView;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.trello.rxlifecycle2.components.RxActivity;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GetUserInfoDetialPresenter
 * 获取个人详细信息 (the logged-in user's own profile)
 */
public class GetUserInfoDetialPresenter extends BasePresenter<IUserView, RxActivity> {

    private final String TAG = GetUserInfoDetialPresenter.class.getSimpleName();

    /**
     * The last parsed result; kept across calls, null before the first parsed reply.
     */
    private UserBean bean;

    public GetUserInfoDetialPresenter(IUserView iView, RxActivity rxActivity) {
        super(iView, rxActivity);
    }

    /**
     * Asks for the token's user. The view gets the user parsed from "jsonData", or null after an
     * error toast.
     */
    public void getUserInfo() {
        // The observer's label joins the class name and "getInfo", giving
        // "GetUserInfoDetialPresentergetInfo".
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getInfo") {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            protected void onError(ApiException exception) {
                // Logging happens before the view check, so the failure is recorded even when
                // getView() returns null.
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
                try {
                    // The reply is read in two steps. First, org.json pulls out the "jsonData"
                    // member as text. Then Gson maps that text to UserBean. A missing key throws
                    // JSONException and malformed member text throws JsonSyntaxException, and both
                    // lead to the parse-error branch below.
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    String info = jsonObject.getString("jsonData");
                    bean = new Gson().fromJson(info, UserBean.class);
                } catch (JSONException | JsonSyntaxException e) {
                    e.printStackTrace();
                    if (getView() != null) {
                        getView().closeLoading();
                        getView().showToast("数据解析错误");
                        getView().showLoginResult(null);
                    }
                    // Returning here stops the success delivery below from running after null was
                    // already sent, so each reply produces one result.
                    return;
                }
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showLoginResult(bean);
                }
            }
        };
        // Nothing is sent until subscribe runs. The empty string is the argument the API method
        // receives for this request.
        HttpRxObservable.getObservable(ApiUtils.getUserInfoDetialApi().getUserInfoDetial(""), getActivity()).
                subscribe(httpRxObserver);
    }
}
