/*
 * Fetches a system count over HTTP and hands it to an IStringView as text. getSysCount builds an
 * HttpRxObserver whose callbacks drive the view: onStart shows loading, onError closes loading,
 * shows a toast and passes null, and onSuccess parses the body and passes either the count or
 * null. The request is sent with an empty-string argument and tied to the host activity through
 * HttpRxObservable. The field msg is shared by all calls and is overwritten by each readable
 * response.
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

public class SysCountPresenter extends BasePresenter<IStringView, RxFragmentActivity> {
    private final String TAG = SysCountPresenter.class.getSimpleName();
    /**
     * Starts as "" until a readable "jsonData" count has been received; an unreadable count is
     * shown as null.
     */
    private String msg="";
    public SysCountPresenter(IStringView iView, RxFragmentActivity rxActivity) {
        super(iView, rxActivity);
    }
    public void getSysCount() {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getInfo") {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            protected void onError(ApiException exception) {
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showToast(exception.getMsg());
                    // null is the failure value, the same value the view gets when the count
                    // cannot be read, but only this path also shows a toast.
                    getView().showStringResult(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                try {
                    JSONObject json = new JSONObject(obj.toString());
                    // The count is read as a JSON number and turned into text, so 42 becomes "42".
                    // If the value is not a number, getInt throws and the view gets null.
                    msg=json.getInt("jsonData")+"";
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse failure msg still holds the value from an earlier call, so
                    // returning here keeps the lines below from showing that old count.
                    if (getView() != null) {
                        getView().closeLoading();
                        getView().showStringResult(null);
                    }
                    return;
                }
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showStringResult(msg);
                }

            }
        };
        // The observer is built before this check, but it is only subscribed when a view is
        // attached; with no view, no request is sent and none of its callbacks run.
        if (getView() == null) {
            return;
        }
        HttpRxObservable.getObservable(ApiUtils.getSysCountApi().getCount(""), getActivity()).
                subscribe(httpRxObserver);
    }
}
