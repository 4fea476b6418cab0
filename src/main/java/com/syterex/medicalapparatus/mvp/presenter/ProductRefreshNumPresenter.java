/*
 * Asks how many one-key refreshes remain and passes the count, as text, to an IStringView in an
 * RxFragmentActivity. getRefresh runs jsonData through AesUtils.AesString and calls the
 * refresh-count API, wrapped by HttpRxObservable with the activity. An HttpRxObserver shows the
 * loader on start, then closes it in onError or onSuccess. It gives the view the count or null,
 * and count keeps the last parsed value.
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
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks how many one-key refreshes the user has left today.
 */
public class ProductRefreshNumPresenter extends BasePresenter<IStringView, RxFragmentActivity> {

    private final String TAG = ProductRefreshNumPresenter.class.getSimpleName();

    /**
     * The last count that parsed, as text; null before the first or after a reply that did not parse.
     */
    private String count;

    public ProductRefreshNumPresenter(IStringView view, RxFragmentActivity activity) {
        super(view, activity);
    }

    /**
     * jsonData {}; the view gets the remaining count as text or null.
     */
    public void getRefresh(String jsonData) {
        // The observer is labelled with the class name plus "getRefresh".
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getRefresh") {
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
                    // Null after the toast means the count is unknown; it is also what an
                    // unparsable reply produces below.
                    getView().showStringResult(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                try {
                    // Throws JSONException when the body is not a JSON object, which skips
                    // straight to the catch.
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // A number in "jsonData", handed over as text ("0" = none left today).
                    count = jsonObject.getString("jsonData");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reset so the view does not get the previous call's count after a bad reply.
                    count = null;
                }
                // With no view attached, the count is only stored in the field.
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showStringResult(count);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getProductRefreshNumApi().productRefreshNum(AesUtils.AesString(jsonData)), getActivity()).subscribe(httpRxObserver);
    }
}
