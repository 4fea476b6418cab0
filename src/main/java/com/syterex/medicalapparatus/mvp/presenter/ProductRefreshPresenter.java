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
 * Refreshes (moves up) all of the user's products, or one with "proid"; the view gets the refreshes left today.
 */
public class ProductRefreshPresenter extends BasePresenter<IStringView, RxFragmentActivity> {

    private final String TAG = ProductRefreshPresenter.class.getSimpleName();

    /**
     * The last count that parsed, as text; null before the first.
     */
    private String count;

    public ProductRefreshPresenter(IStringView view, RxFragmentActivity activity) {
        super(view, activity);
    }

    /**
     * jsonData {} or {proid}; the view gets the remaining count ("0" = used up, nothing refreshed) or null.
     */
    public void getRefresh(String jsonData) {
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
                    getView().showStringResult(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                String result = null;
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // A number in "jsonData", handed over as text ("0" = none left today).
                    result = jsonObject.getString("jsonData");
                    count = result;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showStringResult(result);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getProductRefreshApi().productRefresh(AesUtils.AesString(jsonData)), getActivity()).subscribe(httpRxObserver);
    }
}
