/*
 * Loads the catalogue's big classes for an IBigSortView. getProType sends an empty-string
 * argument, with no AesUtils call, and subscribes an anonymous HttpRxObserver. The observer shows
 * the loading indicator on start. On success it parses the "jsonData" text into a BigSortBean
 * list. A network error shows the server's message, and a JSON or Gson parse error shows a fixed
 * parse-error toast; each then closes the indicator and gives the view null. The list field holds
 * the last list that parsed.
 */
package com.syterex.medicalapparatus.mvp.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.syterex.medicalapparatus.base.BasePresenter;
import com.syterex.medicalapparatus.bean.BigSortBean;
import com.syterex.medicalapparatus.http.Api.ApiUtils;
import com.syterex.medicalapparatus.http.exception.ApiException;
import com.syterex.medicalapparatus.http.observer.HttpRxObservable;
import com.syterex.medicalapparatus.http.observer.HttpRxObserver;
import com.syterex.medicalapparatus.mvp.iface.IBigSortView;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.trello.rxlifecycle2.components.RxActivity;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ProSortBigPresenter
 * 产品大类 (the catalogue's big classes)
 */
public class ProSortBigPresenter extends BasePresenter<IBigSortView, RxActivity> {

    private final String TAG = ProSortBigPresenter.class.getSimpleName();

    /**
     * The last parsed list; kept across calls, null before the first parsed reply.
     */
    private List<BigSortBean> list;

    /**
     * The activity goes to BasePresenter and later to HttpRxObservable through getActivity().
     */
    public ProSortBigPresenter(IBigSortView iView, RxActivity rxActivity) {
        super(iView, rxActivity);
    }

    /**
     * The view gets the big classes parsed from "jsonData", or null after an error toast.
     */
    public void getProType() {
        // The tag is the class name plus "getInfo" and is only passed to the HttpRxObserver
        // constructor.
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getInfo") {
            @Override
            protected void onStart(Disposable d) {
                // getView() may be null, so every view call is guarded; without a view the result
                // is dropped.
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
                    // A network error gives the view null after a toast with the exception's
                    // message.
                    getView().showBigSortResult(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                try {
                    // Throws JSONException if the body is not a JSON object or has no "jsonData";
                    // both cases are caught below.
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    String info = jsonObject.getString("jsonData");
                    // The TypeToken supplies BigSortBean as the element type, which Gson could not
                    // recover from a plain List class.
                    Type type = new TypeToken<List<BigSortBean>>() {}.getType();
                    list = new Gson().fromJson(info, type);
                } catch (JSONException | JsonParseException e) {
                    e.printStackTrace();
                    if (getView() != null) {
                        getView().closeLoading();
                        getView().showToast("数据解析错误");
                        getView().showBigSortResult(null);
                    }
                    // Returning skips the success update so the view sees only the failure result.
                    return;
                }
                if (getView() != null) {
                    getView().closeLoading();
                    // On success the view gets the freshly parsed list; if "jsonData" held JSON
                    // null, Gson returns null and that is passed on.
                    getView().showBigSortResult(list);
                }
            }
        };
        // The request argument is the empty string. The callbacks run only after this subscribe.
        HttpRxObservable.getObservable(ApiUtils.getProSortBigApi().getBigSortList(""), getActivity()).
                subscribe(httpRxObserver);
    }
}
