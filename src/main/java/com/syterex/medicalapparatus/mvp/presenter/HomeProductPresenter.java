/*
 * Fetches the newest products and a page count for an IProductListView. getZhaoshangList
 * subscribes an HttpRxObserver whose success path reads the count from "Msg" and the list from
 * "jsonData". It then calls closeLoading and showProductListResult once. A failed request gives
 * (null, 1) after a toast. A JSON failure sends a null list with the page value stored at that
 * moment, and shows no toast.
 */
package com.syterex.medicalapparatus.mvp.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syterex.medicalapparatus.base.BasePresenter;
import com.syterex.medicalapparatus.bean.ProductBean;
import com.syterex.medicalapparatus.http.Api.ApiUtils;
import com.syterex.medicalapparatus.http.exception.ApiException;
import com.syterex.medicalapparatus.http.observer.HttpRxObservable;
import com.syterex.medicalapparatus.http.observer.HttpRxObserver;
import com.syterex.medicalapparatus.mvp.iface.IProductListView;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HomeProductPresenter
 * 最新招商 (the newest products on the home page)
 */
public class HomeProductPresenter extends BasePresenter<IProductListView, RxFragmentActivity> {

    private final String TAG = HomeProductPresenter.class.getSimpleName();

    /**
     * Starts at 1 and is replaced by the server's page count on each parsed reply.
     */
    private int page = 1;
    /**
     * Latest parsed products; replaced by each parsed reply and set to null when the JSON cannot
     * be read.
     */
    private List<ProductBean> list;

    public HomeProductPresenter(IProductListView iView, RxFragmentActivity rxActivity) {
        super(iView, rxActivity);
    }

    /**
     * The view gets the products parsed from "jsonData" and the page count from "Msg", or (null, 1)
     * after an error toast.
     */
    public void getZhaoshangList() {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getInfo") {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            protected void onError(ApiException exception) {
                // Logs the code and message even when the view is gone.
                LogUtils.w("onError code:" + exception.getResult() + " msg:" + exception.getMsg());
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showToast(exception.getMsg());
                    // The error path always reports page 1, ignoring the stored page field.
                    getView().showProductListResult(null, 1);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // The server sends the page count as text in "Msg", e.g. "3" gives 3.
                    page = Integer.parseInt(jsonObject.getString("Msg"));
                    // Read after "Msg", so if "Msg" parses but "jsonData" is missing, page has
                    // already changed.
                    String info = jsonObject.getString("jsonData");
                    // The TypeToken carries List<ProductBean> to Gson so the elements are
                    // ProductBean objects.
                    Type type = new TypeToken<List<ProductBean>>() {}.getType();
                    list = new Gson().fromJson(info, type);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A null list tells the view the reply was unreadable. page keeps this reply's
                    // count if "Msg" was read, otherwise its earlier value (1 initially).
                    list = null;
                }
                if (getView() != null) {
                    getView().closeLoading();
                    // Reached for both parsed and unreadable replies; the list distinguishes them.
                    getView().showProductListResult(list, page);
                }
            }
        };
        // Sends the empty string as the request argument; nothing runs before subscribe.
        HttpRxObservable.getObservable(ApiUtils.getHomeProductApi().getHomeProductList(""), getActivity()).
                subscribe(httpRxObserver);
    }
}
