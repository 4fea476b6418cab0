/*
 * Fetches the newest purchase needs and a page count for an INeedsLibraryView. getNeedsList
 * subscribes an HttpRxObserver whose success path reads the count from "Msg" and the list from
 * "jsonData". It then calls closeLoading and showNeedsLibraryResult once. A failed request gives
 * (null, 1) after a toast. A JSON failure sends a null list with whatever page value is stored at
 * that point, and shows no toast.
 */
package com.syterex.medicalapparatus.mvp.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syterex.medicalapparatus.base.BasePresenter;
import com.syterex.medicalapparatus.bean.NeedsLibraryBean;
import com.syterex.medicalapparatus.http.Api.ApiUtils;
import com.syterex.medicalapparatus.http.exception.ApiException;
import com.syterex.medicalapparatus.http.observer.HttpRxObservable;
import com.syterex.medicalapparatus.http.observer.HttpRxObserver;
import com.syterex.medicalapparatus.mvp.iface.INeedsLibraryView;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HomeNeedsPresenter
 * 最新需求 (the newest purchase needs on the home page)
 */
public class HomeNeedsPresenter extends BasePresenter<INeedsLibraryView, RxFragmentActivity> {

    private final String TAG = HomeNeedsPresenter.class.getSimpleName();

    /**
     * Starts at 1 and is replaced by the server's page count on each parsed reply.
     */
    private int page = 1;
    /**
     * Latest parsed needs; replaced by each parsed reply and set to null when the JSON cannot be
     * read.
     */
    private List<NeedsLibraryBean> list;

    public HomeNeedsPresenter(INeedsLibraryView iView, RxFragmentActivity rxActivity) {
        super(iView, rxActivity);
    }

    /**
     * The view gets the needs parsed from "jsonData" and the page count from "Msg", or (null, 1)
     * after an error toast.
     */
    public void getNeedsList() {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getInfo") {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            protected void onError(ApiException exception) {
                // Logs the code and message before touching the view.
                LogUtils.w("onError code:" + exception.getResult() + " msg:" + exception.getMsg());
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showToast(exception.getMsg());
                    // The failure result always reports page 1, independent of the stored page
                    // field.
                    getView().showNeedsLibraryResult(null, 1);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // The server sends the page count as text in "Msg", e.g. "3" gives 3.
                    page = Integer.parseInt(jsonObject.getString("Msg"));
                    // Read after "Msg", so a reply whose "Msg" parses but lacks "jsonData" has
                    // already updated page.
                    String info = jsonObject.getString("jsonData");
                    // The TypeToken keeps List<NeedsLibraryBean> at runtime so Gson builds typed
                    // elements.
                    Type type = new TypeToken<List<NeedsLibraryBean>>() {}.getType();
                    list = new Gson().fromJson(info, type);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Clearing the list marks the failure for the view. page is not reset, so it
                    // holds this reply's count if "Msg" was read, else an earlier value (1 if
                    // none).
                    list = null;
                }
                if (getView() != null) {
                    getView().closeLoading();
                    // Success and JSON failure both reach this call; only a null list tells them
                    // apart.
                    getView().showNeedsLibraryResult(list, page);
                }
            }
        };
        // The request argument is the empty string; subscribing sends it.
        HttpRxObservable.getObservable(ApiUtils.getHomeNeedsApi().getHomeNeedsList(""), getActivity()).
                subscribe(httpRxObserver);
    }
}
