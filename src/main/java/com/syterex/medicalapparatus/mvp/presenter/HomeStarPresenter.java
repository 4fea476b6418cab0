/*
 * Loads the home star companies, grouped as HomeStarBean entries, for an IHomeStarView.
 * getHomeStar subscribes an HttpRxObserver to the star request. The view gets showLoading, then
 * closeLoading and a single showHomeStarResult call. A request error passes null after a toast. A
 * JSON failure also passes null, but without a toast, because the list is cleared and delivered
 * like a normal result.
 */
package com.syterex.medicalapparatus.mvp.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syterex.medicalapparatus.base.BasePresenter;
import com.syterex.medicalapparatus.bean.HomeStarBean;
import com.syterex.medicalapparatus.http.Api.ApiUtils;
import com.syterex.medicalapparatus.http.exception.ApiException;
import com.syterex.medicalapparatus.http.observer.HttpRxObservable;
import com.syterex.medicalapparatus.http.observer.HttpRxObserver;
import com.syterex.medicalapparatus.mvp.iface.IHomeStarView;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HomeStarPresenter
 * 明星企业 (the home star companies by category)
 */
public class HomeStarPresenter extends BasePresenter<IHomeStarView, RxFragmentActivity> {

    private final String TAG = HomeStarPresenter.class.getSimpleName();

    /**
     * The last parsed list; null before the first parsed reply and after one that fails to parse.
     */
    private List<HomeStarBean> list;

    public HomeStarPresenter(IHomeStarView iView, RxFragmentActivity rxActivity) {
        super(iView, rxActivity);
    }

    /**
     * The view gets the categories parsed from "jsonData", or null after an error toast.
     */
    public void getHomeStar() {
        // The label is the class name plus "getInfo", e.g. "HomeStarPresentergetInfo".
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getInfo") {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            protected void onError(ApiException exception) {
                // Logs the code and message before checking the view.
                LogUtils.w("onError code:" + exception.getResult() + " msg:" + exception.getMsg());
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showToast(exception.getMsg());
                    getView().showHomeStarResult(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                try {
                    // org.json extracts "jsonData" as text; a missing key throws JSONException
                    // here.
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    String info = jsonObject.getString("jsonData");
                    // The TypeToken keeps List<HomeStarBean> at runtime so Gson builds typed
                    // entries.
                    Type type = new TypeToken<List<HomeStarBean>>() {}.getType();
                    list = new Gson().fromJson(info, type);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Clearing the list here means the view receives null for an unreadable reply
                    // rather than the previous list.
                    list = null;
                }
                if (getView() != null) {
                    getView().closeLoading();
                    // The same call serves parsed and unreadable replies; a null list marks the
                    // latter.
                    getView().showHomeStarResult(list);
                }
            }
        };
        // The request argument is the empty string; subscribing starts the call.
        HttpRxObservable.getObservable(ApiUtils.getHomeStarApi().getHomeStarList(""), getActivity()).
                subscribe(httpRxObserver);
    }
}
