/*
 * Fetches a single purchase need for an INeedsDetialView. getNeedsDetial encrypts the caller's
 * JSON with AesUtils.AesString, sends it through needsDetail, and subscribes an anonymous
 * HttpRxObserver. onSuccess pulls the "jsonData" value out with org.json and maps it with Gson to
 * one NeedsLibraryBean, kept in the bean field and shown. onError toasts and shows null. Loading
 * is shown in onStart and closed in both result callbacks.
 */
package com.syterex.medicalapparatus.mvp.presenter;

import com.google.gson.Gson;
import com.syterex.medicalapparatus.base.BasePresenter;
import com.syterex.medicalapparatus.bean.NeedsLibraryBean;
import com.syterex.medicalapparatus.http.Api.ApiUtils;
import com.syterex.medicalapparatus.http.exception.ApiException;
import com.syterex.medicalapparatus.http.observer.HttpRxObservable;
import com.syterex.medicalapparatus.http.observer.HttpRxObserver;
import com.syterex.medicalapparatus.mvp.iface.INeedsDetialView;
import com.syterex.medicalapparatus.utils.AesUtils;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.trello.rxlifecycle2.components.RxActivity;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

/**
 * Loads one purchase need.
 */
public class NeedsDetialPresenter extends BasePresenter<INeedsDetialView, RxActivity> {

    /**
     * Label prefix; TAG + "getNeedsDetial" gives "NeedsDetialPresentergetNeedsDetial".
     */
    private final String TAG = NeedsDetialPresenter.class.getSimpleName();

    /**
     * The last object that parsed; null before the first or after a failed parse.
     */
    private NeedsLibraryBean bean;

    public NeedsDetialPresenter(INeedsDetialView view, RxActivity activity) {
        super(view, activity);
    }

    /**
     * jsonData {id}; the view gets the need or null.
     */
    public void getNeedsDetial(String jsonData) {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getNeedsDetial") {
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
                    // The bean field is left as it was here; only the view sees null.
                    getView().showNeedsDetialView(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // Parsing takes two steps. org.json extracts the "jsonData" value, then Gson
                    // maps that text to a single object. An array there would make Gson throw and
                    // fall into the catch below.
                    bean = new Gson().fromJson(jsonObject.getString("jsonData"), NeedsLibraryBean.class);
                } catch (Exception e) {
                    // The broad catch covers a missing key, malformed text and anything else
                    // thrown while parsing; each case ends with null in the field and in the view.
                    bean = null;
                    e.printStackTrace();
                }
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showNeedsDetialView(bean);
                }
            }
        };
        // Each call encrypts its own payload and subscribes a new observer; getActivity() comes
        // from BasePresenter.
        HttpRxObservable.getObservable(ApiUtils.getNeedsDetialApi().needsDetail(AesUtils.AesString(jsonData)), getActivity()).subscribe(httpRxObserver);
    }
}
