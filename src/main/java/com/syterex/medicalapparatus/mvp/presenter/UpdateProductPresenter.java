/*
 * Sends changed fields of an existing product and returns the product the server stores back to
 * the product-detail view. UpdateProduct encrypts the form and subscribes an observer to the
 * productUpdate API; the observer shows loading, then closes it and reports. A reply that fails to
 * parse, for lack of "jsonData" or because of a Gson error, clears the bean field and gives the
 * view null without a toast. A request error shows the server message and also ends with null.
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
 * Updates some fields of one of the user's products.
 */
public class UpdateProductPresenter extends BasePresenter<IProductDetialView, RxActivity> {

    private final String TAG = UpdateProductPresenter.class.getSimpleName();

    /**
     * The object parsed from the last reply; null before the first or if it did not parse.
     */
    private ProductBean bean;

    public UpdateProductPresenter(IProductDetialView view, RxActivity activity) {
        super(view, activity);
    }

    /**
     * jsonData {id, and the fields to change}; the view gets the updated product or null.
     */
    public void UpdateProduct(String jsonData) {
        // Tagged "UpdateProductPresenterUpdateProduct" from TAG and the method name.
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "UpdateProduct") {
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
                    getView().showProductDetialResult(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // getString throws on a missing "jsonData"; otherwise its text is mapped to
                    // ProductBean by Gson.
                    bean = new Gson().fromJson(jsonObject.getString("jsonData"), ProductBean.class);
                } catch (Exception e) {
                    bean = null;
                    e.printStackTrace();
                }
                if (getView() != null) {
                    getView().closeLoading();
                    // The view receives the same instance kept in bean.
                    getView().showProductDetialResult(bean);
                }
            }
        };
        // The request is sent when subscribe runs, with the form encrypted by AesUtils.AesString.
        HttpRxObservable.getObservable(ApiUtils.getUpdateProductApi().productUpdate(AesUtils.AesString(jsonData)), getActivity()).subscribe(httpRxObserver);
    }
}
