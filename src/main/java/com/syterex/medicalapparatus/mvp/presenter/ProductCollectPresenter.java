/*
 * Toggles a product favourite on the server and hands the reply's "Msg" to an IStringView.
 * getProductCollct builds an HttpRxObserver whose onStart shows the loader; onError or onSuccess
 * then closes it and passes the view a string or null. The request body is jsonData run through
 * AesUtils.AesString. The call is wrapped by HttpRxObservable with the owning RxActivity before
 * the observer subscribes. The msg field is the only state kept between calls.
 */
package com.syterex.medicalapparatus.mvp.presenter;

import com.syterex.medicalapparatus.base.BasePresenter;
import com.syterex.medicalapparatus.http.Api.ApiUtils;
import com.syterex.medicalapparatus.http.exception.ApiException;
import com.syterex.medicalapparatus.http.observer.HttpRxObservable;
import com.syterex.medicalapparatus.http.observer.HttpRxObserver;
import com.syterex.medicalapparatus.mvp.iface.IStringView;
import com.syterex.medicalapparatus.utils.AesUtils;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.trello.rxlifecycle2.components.RxActivity;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds or removes a product favourite (a toggle); the view gets the server's message.
 */
public class ProductCollectPresenter extends BasePresenter<IStringView, RxActivity> {

    private final String TAG = ProductCollectPresenter.class.getSimpleName();

    /**
     * The "Msg" of the latest response; null before the first or when it had none.
     */
    private String msg;

    public ProductCollectPresenter(IStringView view, RxActivity activity) {
        super(view, activity);
    }

    /**
     * jsonData {userid, proid}; the view gets "Msg" (containing "收藏成功" when the product was added) or null.
     */
    public void getProductCollct(String jsonData) {
        // The observer is labelled with the class name plus the method name, e.g.
        // "ProductCollectPresentergetProductCollct".
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getProductCollct") {
            @Override
            protected void onStart(Disposable d) {
                // Each callback checks getView() for null, so a reply that arrives with no view
                // attached only updates msg and shows nothing.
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
                    // Null is the failure signal here, the same value onSuccess sends when "Msg"
                    // is missing, so the view gets one value for both cases.
                    getView().showStringResult(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // getString throws JSONException when "Msg" is absent or the body is not a
                    // JSON object; the catch then sets msg to null.
                    msg = jsonObject.getString("Msg");
                } catch (JSONException e) {
                    msg = null;
                    e.printStackTrace();
                }
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showStringResult(msg);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getProductCollectApi().productCollect(AesUtils.AesString(jsonData)), getActivity()).subscribe(httpRxObserver);
    }
}
