/*
 * Fetches one count from the server and passes it to an IStringView as text. getVisCount sends an
 * empty string to ApiUtils' visit-count API, with no AES step, and subscribes an observer that
 * shows loading first. On success the integer at "jsonData" is turned into a string and stored in
 * msg. A missing or non-numeric value yields null instead. Errors close loading, show a toast and
 * also deliver null.
 */
package com.syterex.medicalapparatus.mvp.presenter;

import com.syterex.medicalapparatus.base.BasePresenter;
import com.syterex.medicalapparatus.http.Api.ApiUtils;
import com.syterex.medicalapparatus.http.exception.ApiException;
import com.syterex.medicalapparatus.http.observer.HttpRxObservable;
import com.syterex.medicalapparatus.http.observer.HttpRxObserver;
import com.syterex.medicalapparatus.mvp.iface.IStringView;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * VisterCountPresenter
 * 访客数量 (the number of unread visits)
 */
public class VisterCountPresenter extends BasePresenter<IStringView, RxFragmentActivity> {

    private final String TAG = VisterCountPresenter.class.getSimpleName();

    /**
     * Starts as ""; a reply without a readable count sets it to null.
     */
    private String msg = "";

    public VisterCountPresenter(IStringView iView, RxFragmentActivity rxActivity) {
        super(iView, rxActivity);
    }

    /**
     * The view gets the "jsonData" count as text (e.g. 5 gives "5"), or null after an error toast.
     */
    public void getVisCount() {
        // Each call makes its own observer, but all of them write the shared msg field, so after a
        // failed parse msg stays null until a later reply parses.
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
                    getView().showStringResult(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                try {
                    // getInt also accepts a numeric string such as "5", and truncates 5.7 to 5. A
                    // missing key or a value like "abc" throws JSONException.
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // The count is a JSON number passed on as text, so 5 becomes "5".
                    msg = jsonObject.getInt("jsonData") + "";
                } catch (JSONException e) {
                    e.printStackTrace();
                    msg = null;
                }
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showStringResult(msg);
                }
            }
        };
        // No JSON is built and nothing is encrypted; the empty string is the only request
        // argument.
        HttpRxObservable.getObservable(ApiUtils.getVisterCountApi().getVisitCount(""), getActivity()).
                subscribe(httpRxObserver);
    }
}
