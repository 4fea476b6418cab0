/*
 * Fetches the current user's certificate list and hands an IZizhiListView a List<ZizhiBean>.
 * getZizhiList sends an empty string to ApiUtils' zizhi list API, passes the RxActivity, and
 * subscribes an observer that shows loading at start. On success Gson parses the "jsonData" text
 * into the list field, and the view receives that field. Any exception while parsing sets the
 * field to null. Errors close loading, toast and pass null.
 */
package com.syterex.medicalapparatus.mvp.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syterex.medicalapparatus.base.BasePresenter;
import com.syterex.medicalapparatus.bean.ZizhiBean;
import com.syterex.medicalapparatus.http.Api.ApiUtils;
import com.syterex.medicalapparatus.http.exception.ApiException;
import com.syterex.medicalapparatus.http.observer.HttpRxObservable;
import com.syterex.medicalapparatus.http.observer.HttpRxObserver;
import com.syterex.medicalapparatus.mvp.iface.IZizhiListView;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.trello.rxlifecycle2.components.RxActivity;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * Loads the user's qualification certificates.
 */
public class ZizhiListPresenter extends BasePresenter<IZizhiListView, RxActivity> {

    private final String TAG = ZizhiListPresenter.class.getSimpleName();

    /**
     * The list from the last reply; null if it did not parse.
     */
    private List<ZizhiBean> list;

    public ZizhiListPresenter(IZizhiListView view, RxActivity activity) {
        super(view, activity);
    }

    /**
     * No input (the token names the user); the view gets the certificates or null.
     */
    public void getZizhiList() {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getZizhiList") {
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
                    getView().showZizhiList(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    String info = jsonObject.getString("jsonData");
                    // TypeToken keeps ZizhiBean as the element type.
                    Type type = new TypeToken<List<ZizhiBean>>() {}.getType();
                    // An empty JSON array gives an empty list, which the view receives as is,
                    // distinct from the null of a failure.
                    list = new Gson().fromJson(info, type);
                } catch (Exception e) {
                    // Resetting to null means a list left from an earlier reply is never shown
                    // after a bad one; catching Exception also covers Gson's own errors.
                    e.printStackTrace();
                    list = null;
                }
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showZizhiList(list);
                }
            }
        };
        // The empty string is sent unencrypted, the same request ZizhiStatePresenter makes.
        HttpRxObservable.getObservable(ApiUtils.getZizhiListApi().zizhiList(""), getActivity()).subscribe(httpRxObserver);
    }
}
