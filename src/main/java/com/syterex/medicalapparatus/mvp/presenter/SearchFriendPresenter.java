/*
 * Looks up users by account and hands the matches to a user-list view. getUserList encrypts the
 * query and subscribes an observer to the searchFriend API; the observer shows loading, then
 * closes it and passes either the parsed list or null. A network or API error adds a toast with
 * the server message, while a reply that cannot be parsed reaches the view as null without a
 * toast. The list field holds the outcome of the last reply.
 */
package com.syterex.medicalapparatus.mvp.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syterex.medicalapparatus.base.BasePresenter;
import com.syterex.medicalapparatus.bean.UserInfoBean;
import com.syterex.medicalapparatus.http.Api.ApiUtils;
import com.syterex.medicalapparatus.http.exception.ApiException;
import com.syterex.medicalapparatus.http.observer.HttpRxObservable;
import com.syterex.medicalapparatus.http.observer.HttpRxObserver;
import com.syterex.medicalapparatus.mvp.iface.IUserListView;
import com.syterex.medicalapparatus.utils.AesUtils;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.trello.rxlifecycle2.components.RxActivity;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * SearchFriendPresenter
 * 按账号查找用户
 * <p>
 * Finds users by account name.
 */
public class SearchFriendPresenter extends BasePresenter<IUserListView, RxActivity> {

    private final String TAG = SearchFriendPresenter.class.getSimpleName();

    /**
     * Null before the first reply and after a parse failure; onError does not change it.
     */
    private List<UserInfoBean> list;

    public SearchFriendPresenter(IUserListView iView, RxActivity activity) {
        super(iView, activity);
    }

    public void getUserList(String jsonData) {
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
                    getView().showUserListResult(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // The anonymous TypeToken subclass keeps the element type List<UserInfoBean>,
                    // which erasure would otherwise drop, so Gson builds UserInfoBean items
                    // instead of maps; a jsonData of "[{...},{...}]" yields a two-item list.
                    Type type = new TypeToken<List<UserInfoBean>>() {}.getType();
                    list = new Gson().fromJson(jsonObject.getString("jsonData"), type);
                } catch (Exception e) {
                    e.printStackTrace();
                    list = null;
                }
                if (getView() != null) {
                    getView().closeLoading();
                    // An empty array in jsonData reaches the view as an empty list, distinct from
                    // the null used for failures.
                    getView().showUserListResult(list);
                }
            }
        };
        // The query is sent encrypted; the request starts on subscribe.
        HttpRxObservable.getObservable(ApiUtils.getSearchFriendApi().searchFriend(AesUtils.AesString(jsonData)), getActivity()).
                subscribe(httpRxObserver);
    }
}
