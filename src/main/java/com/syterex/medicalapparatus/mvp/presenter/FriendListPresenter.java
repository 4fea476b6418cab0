/*
 * Loads the current user's contacts for one relation state and passes them to an IFriendListView.
 * getFriendList passes the caller's JSON through AesUtils.AesString, calls the friend-list API and
 * subscribes an HttpRxObserver. onStart shows loading. onError closes it, toasts and passes null.
 * onSuccess parses the reply's "jsonData" array into FriendInfoBean objects and passes the list to
 * showFriendListResult. The list field keeps the last parse outcome and is set to null whenever
 * parsing fails.
 */
package com.syterex.medicalapparatus.mvp.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syterex.medicalapparatus.base.BasePresenter;
import com.syterex.medicalapparatus.bean.FriendInfoBean;
import com.syterex.medicalapparatus.http.Api.ApiUtils;
import com.syterex.medicalapparatus.http.exception.ApiException;
import com.syterex.medicalapparatus.http.observer.HttpRxObservable;
import com.syterex.medicalapparatus.http.observer.HttpRxObserver;
import com.syterex.medicalapparatus.mvp.iface.IFriendListView;
import com.syterex.medicalapparatus.utils.AesUtils;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.trello.rxlifecycle2.components.RxActivity;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * FriendListPresenter
 * 好友列表
 * <p>
 * Loads the user's contacts in one relation state (friends, clients or blacklist).
 */
public class FriendListPresenter extends BasePresenter<IFriendListView, RxActivity> {

    /**
     * Tag prefix for the observer, combined with "getInfo".
     */
    private final String TAG = FriendListPresenter.class.getSimpleName();

    /**
     * The last parsed contact list. It is null before the first reply and after any reply that
     * fails to parse.
     */
    private List<FriendInfoBean> list;

    public FriendListPresenter(IFriendListView iView, RxActivity activity) {
        super(iView, activity);
    }

    /**
     * jsonData is the request JSON. Which relation state is returned depends on what the caller
     * puts in it, since this method sends it through unchanged apart from AesUtils.AesString.
     */
    public void getFriendList(String jsonData) {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getInfo") {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            protected void onError(ApiException exception) {
                // The ApiException's result code and message are logged, and the message is shown
                // as a toast.
                LogUtils.w("onError code:" + exception.getResult() + " msg:" + exception.getMsg());
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showToast(exception.getMsg());
                    // A null list after the toast lets the view tell a failed load apart from an
                    // empty one.
                    getView().showFriendListResult(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                // Catching Exception covers invalid JSON, a missing "jsonData" key and Gson
                // failures alike. Every one of these ends with a null list.
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    Type type = new TypeToken<List<FriendInfoBean>>() {}.getType();
                    list = new Gson().fromJson(jsonObject.getString("jsonData"), type);
                } catch (Exception e) {
                    e.printStackTrace();
                    list = null;
                }
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showFriendListResult(list);
                }
            }
        };
        // The observable is combined with the activity before subscribing. Subscribing sends the
        // request and triggers onStart.
        HttpRxObservable.getObservable(ApiUtils.getFriendListApi().getFriendList(AesUtils.AesString(jsonData)), getActivity()).
                subscribe(httpRxObserver);
    }
}
