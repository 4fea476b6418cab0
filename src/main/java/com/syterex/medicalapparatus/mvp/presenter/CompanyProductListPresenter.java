/*
 * Requests one page of company products and hands the parsed list and the server's page count to
 * an IProductListView. getProductList builds an HttpRxObserver whose callbacks drive the view.
 * onStart shows loading. onError or onSuccess closes loading and makes exactly one
 * showProductListResult call, as long as a view is attached. The request JSON goes through
 * AesUtils.AesString before the API call, and HttpRxObservable.getObservable combines the API
 * observable with the hosting activity before subscribing. The page and list fields persist
 * between calls and hold the most recent parse outcome.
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
import com.syterex.medicalapparatus.utils.AesUtils;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * CompanyProductListPresenter
 * 企业的产品列表
 * <p>
 * Loads one page of a company's products.
 */
public class CompanyProductListPresenter extends BasePresenter<IProductListView, RxFragmentActivity> {

    private final String TAG = CompanyProductListPresenter.class.getSimpleName();

    /**
     * The page count from the last parsed response; 1 until one arrives.
     */
    private int page = 1;
    /**
     * The last parsed product list. It is set to null whenever a reply fails to parse, so the view
     * is not handed a list from an earlier reply after a bad one.
     */
    private List<ProductBean> list;

    public CompanyProductListPresenter(IProductListView iView, RxFragmentActivity activity) {
        super(iView, activity);
    }

    /**
     * jsonData is the caller's request JSON, passed through AesUtils.AesString before it reaches
     * the API. Results arrive asynchronously through the observer's callbacks, not as a return
     * value.
     */
    public void getProductList(String jsonData) {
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
                    // Even on error the view gets a result call, with a null list and page 1, so
                    // it can end any refresh state after the toast.
                    getView().showProductListResult(null, 1);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                // Any failure lands in the catch: invalid JSON, a missing key, a non-numeric "Msg"
                // (NumberFormatException) or a bad list. If "Msg" parses but "jsonData" fails,
                // page holds the new count while list is null. If "Msg" itself fails, page keeps
                // its previous value.
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // "Msg" carries the page count as text, e.g. "3".
                    page = Integer.parseInt(jsonObject.getString("Msg"));
                    Type type = new TypeToken<List<ProductBean>>() {}.getType();
                    list = new Gson().fromJson(jsonObject.getString("jsonData"), type);
                } catch (Exception e) {
                    e.printStackTrace();
                    list = null;
                }
                if (getView() != null) {
                    getView().closeLoading();
                    // Example: a reply with "Msg" of "3" and a two-element "jsonData" array leads
                    // to showProductListResult with a two-item list and page 3.
                    getView().showProductListResult(list, page);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getCompanyProductListApi().getCompanyProductList(AesUtils.AesString(jsonData)), getActivity()).
                subscribe(httpRxObserver);
    }
}
