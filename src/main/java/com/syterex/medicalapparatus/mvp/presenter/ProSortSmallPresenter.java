/*
 * Loads the small classes under one big class for an ISmallSortView. getSmallSort passes the
 * caller's JSON through AesUtils.AesString and subscribes an anonymous HttpRxObserver, which shows
 * the loading indicator on start. On success it parses the "jsonData" text into a SmallSortBean
 * list. On a JSON or Gson parse error it sets the list to null and falls through to the same
 * update. A network error shows a toast and gives the view null.
 */
package com.syterex.medicalapparatus.mvp.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.syterex.medicalapparatus.base.BasePresenter;
import com.syterex.medicalapparatus.bean.SmallSortBean;
import com.syterex.medicalapparatus.http.Api.ApiUtils;
import com.syterex.medicalapparatus.http.exception.ApiException;
import com.syterex.medicalapparatus.http.observer.HttpRxObservable;
import com.syterex.medicalapparatus.http.observer.HttpRxObserver;
import com.syterex.medicalapparatus.mvp.iface.ISmallSortView;
import com.syterex.medicalapparatus.utils.AesUtils;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.trello.rxlifecycle2.components.RxActivity;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ProSortSmallPresenter
 * 产品小类 (the small classes under one big class)
 */
public class ProSortSmallPresenter extends BasePresenter<ISmallSortView, RxActivity> {

    private final String TAG = ProSortSmallPresenter.class.getSimpleName();

    /**
     * The list of the last reply; null before the first and when a reply did not parse.
     */
    private List<SmallSortBean> list;

    /**
     * The activity is kept by BasePresenter and returned by getActivity() for the request below.
     */
    public ProSortSmallPresenter(ISmallSortView iView, RxActivity rxActivity) {
        super(iView, rxActivity);
    }

    /**
     * Sends json ({ClassID}) AES-encrypted. The view gets the small classes parsed from "jsonData",
     * or null after an error toast.
     */
    public void getSmallSort(String json) {
        // The tag is the class name plus "getInfo" and is only passed to the HttpRxObserver
        // constructor.
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getInfo") {
            @Override
            protected void onStart(Disposable d) {
                // getView() may be null, so each view call is guarded and the result is dropped
                // when no view is attached.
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
                    // A network error gives the view null after a toast carrying the exception's
                    // message.
                    getView().showSmallSortResult(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                try {
                    // Throws JSONException when the body is not a JSON object or lacks "jsonData";
                    // both are caught below.
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    String info = jsonObject.getString("jsonData");
                    // The TypeToken keeps SmallSortBean as the element type for Gson.
                    Type type = new TypeToken<List<SmallSortBean>>() {}.getType();
                    list = new Gson().fromJson(info, type);
                } catch (JSONException | JsonParseException e) {
                    // Clearing list stops a previous reply's classes from reaching the view
                    // through the shared update below. This path shows no toast.
                    list = null;
                    e.printStackTrace();
                }
                if (getView() != null) {
                    getView().closeLoading();
                    // Success and parse failure meet here. A reply whose "jsonData" is an array of
                    // four classes gives a four-element list; an unparsable reply gives null.
                    getView().showSmallSortResult(list);
                }
            }
        };
        // Callbacks begin only once this subscribe runs; the activity is passed with the request.
        HttpRxObservable.getObservable(ApiUtils.getProSortSmallApi().getSmallSortList(AesUtils.AesString(json)), getActivity()).
                subscribe(httpRxObserver);
    }
}
