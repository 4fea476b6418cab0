/*
 * Sends a new product's fields to the server as AES-encrypted text and hands the saved product
 * back to the view. PublishProduct builds an HttpRxObserver whose onStart, onError and onSuccess
 * drive the view's loading indicator, toasts and result, then subscribes it to the publish
 * request. The request starts only at that subscribe, after the observer exists. Every view call
 * is skipped while getView() returns null, and a reply that parses is also kept in the bean field.
 */
package com.syterex.medicalapparatus.mvp.presenter;

import com.google.gson.Gson;
import com.syterex.medicalapparatus.base.BasePresenter;
import com.syterex.medicalapparatus.bean.ProductBean;
import com.syterex.medicalapparatus.http.Api.ApiUtils;
import com.syterex.medicalapparatus.http.exception.ApiException;
import com.syterex.medicalapparatus.http.observer.HttpRxObservable;
import com.syterex.medicalapparatus.http.observer.HttpRxObserver;
import com.syterex.medicalapparatus.mvp.iface.IProductDetialView;
import com.syterex.medicalapparatus.utils.AesUtils;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.trello.rxlifecycle2.components.RxActivity;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

/**
 * Creates a product (the first step of publishing).
 */
public class PublishProductPresenter extends BasePresenter<IProductDetialView, RxActivity> {

    /**
     * Joined with the method name to tag the observer, giving
     * "PublishProductPresenterPublishProduct".
     */
    private final String TAG = PublishProductPresenter.class.getSimpleName();

    /**
     * The last object that parsed; null before the first.
     */
    private ProductBean bean;

    public PublishProductPresenter(IProductDetialView view, RxActivity activity) {
        super(view, activity);
    }

    /**
     * jsonData: the product's fields; the view gets the saved product (with its new id) or null.
     */
    public void PublishProduct(String jsonData) {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "PublishProduct") {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            protected void onError(ApiException exception) {
                // On error the view gets the server message as a toast and then a null product,
                // the same value a reply that fails to parse produces.
                LogUtils.w("onError code:" + exception.getResult() + " msg:" + exception.getMsg());
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showToast(exception.getMsg());
                    getView().showProductDetialResult(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                // Stays null when the body is not JSON, has no "jsonData" key, or Gson cannot map
                // it; any exception is caught, so the view still gets closeLoading and a null
                // result.
                ProductBean result = null;
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    result = new Gson().fromJson(jsonObject.getString("jsonData"), ProductBean.class);
                    // Only a successful parse replaces bean; a failed one leaves the previous
                    // product in the field while the view receives null.
                    bean = result;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showProductDetialResult(result);
                }
            }
        };
        // AesUtils.AesString encrypts the form before it goes to productPublish; subscribing here
        // sends the request, after which onStart shows the loading indicator.
        HttpRxObservable.getObservable(ApiUtils.getPublishProductApi().productPublish(AesUtils.AesString(jsonData)), getActivity()).subscribe(httpRxObserver);
    }
}
