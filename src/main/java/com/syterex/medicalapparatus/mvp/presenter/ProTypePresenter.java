/*
 * Loads the product-type options for an ITypeView. getProType sends an empty-string argument, not
 * passed through AesUtils, and subscribes an anonymous HttpRxObserver, which shows the loading
 * indicator on start. On success it parses the "jsonData" text into a TypeBean list. On a JSON or
 * Gson parse error it stores null and falls through to the same view update. A network error
 * closes the indicator, shows a toast and sends null.
 */
package com.syterex.medicalapparatus.mvp.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.syterex.medicalapparatus.base.BasePresenter;
import com.syterex.medicalapparatus.bean.TypeBean;
import com.syterex.medicalapparatus.http.Api.ApiUtils;
import com.syterex.medicalapparatus.http.exception.ApiException;
import com.syterex.medicalapparatus.http.observer.HttpRxObservable;
import com.syterex.medicalapparatus.http.observer.HttpRxObserver;
import com.syterex.medicalapparatus.mvp.iface.ITypeView;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.trello.rxlifecycle2.components.RxActivity;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ProTypePresenter
 * 产品类型 (the product-type options)
 */
public class ProTypePresenter extends BasePresenter<ITypeView, RxActivity> {

    private final String TAG = ProTypePresenter.class.getSimpleName();

    /**
     * The list of the last reply; null before the first and when a reply did not parse.
     */
    private List<TypeBean> list;

    /**
     * The activity goes to BasePresenter and returns through getActivity() for the request.
     */
    public ProTypePresenter(ITypeView iView, RxActivity rxActivity) {
        super(iView, rxActivity);
    }

    /**
     * The view gets the product types parsed from "jsonData", or null after an error toast.
     */
    public void getProType() {
        // The tag is the class name plus "getInfo" and is only handed to the HttpRxObserver
        // constructor.
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getInfo") {
            @Override
            protected void onStart(Disposable d) {
                // getView() may be null, so every view call is guarded.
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
                    getView().showTypeResult(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                try {
                    // JSONException is thrown for a body that is not a JSON object or has no
                    // "jsonData", and is caught below.
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    String info = jsonObject.getString("jsonData");
                    // The TypeToken gives Gson TypeBean as the element type.
                    Type type = new TypeToken<List<TypeBean>>() {}.getType();
                    list = new Gson().fromJson(info, type);
                } catch (JSONException | JsonParseException e) {
                    e.printStackTrace();
                    // Setting null keeps an older list from being shown by the shared update
                    // below; no toast is shown on this path.
                    list = null;
                }
                if (getView() != null) {
                    getView().closeLoading();
                    // Both success and parse failure end here, so the view gets either the new
                    // list or null.
                    getView().showTypeResult(list);
                }
            }
        };
        // The argument is the empty string; the callbacks run once subscribe is called.
        HttpRxObservable.getObservable(ApiUtils.getProTypeApi().getProTypeList(""), getActivity()).
                subscribe(httpRxObserver);
    }
}
