/*
 * Requests a list of users for the given JSON and hands an IUserListView the parsed UserInfoBean
 * list. getZsUserList AES-encrypts the JSON, calls ApiUtils' list API and subscribes an observer
 * that shows loading at start. On success Gson parses the "jsonData" text into List<UserInfoBean>,
 * which is kept in the list field and passed to the view. If parsing throws, the local result
 * stays null, so the view gets null while the field keeps its earlier list. Errors close loading,
 * toast and deliver null.
 */
package com.syterex.medicalapparatus.mvp.presenter;

import android.app.Activity;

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

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * Loads a company's investment managers (the contacts shown on its products).
 */
public class ZSUserListPresenter extends BasePresenter<IUserListView, Activity> {

    private final String TAG = ZSUserListPresenter.class.getSimpleName();

    /**
     * The last list that parsed; null before the first.
     */
    private List<UserInfoBean> list;

    public ZSUserListPresenter(IUserListView view, Activity activity) {
        super(view, activity);
    }

    /**
     * jsonData {pcusername}; the view gets the users or null. Callers are both kinds of activity, so no lifecycle binding.
     */
    public void getZsUserList(String jsonData) {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getZsUserList") {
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
                // result is set only after Gson returns. A failure therefore hands the view null
                // without clearing the list field, which changes only on the next line after a
                // successful parse.
                List<UserInfoBean> result = null;
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    String info = jsonObject.getString("jsonData");
                    // TypeToken keeps UserInfoBean as the element type.
                    Type type = new TypeToken<List<UserInfoBean>>() {}.getType();
                    result = new Gson().fromJson(info, type);
                    list = result;
                } catch (Exception e) {
                    // Catching Exception rather than JSONException also covers Gson's failures,
                    // such as a jsonData value that is not a JSON array.
                    e.printStackTrace();
                }
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showUserListResult(result);
                }
            }
        };
        // getObservable is called with the request alone, without an activity, in keeping with the
        // plain Activity type this presenter holds.
        HttpRxObservable.getObservable(ApiUtils.getZsUserListApi().zsUserList(AesUtils.AesString(jsonData))).subscribe(httpRxObserver);
    }
}
