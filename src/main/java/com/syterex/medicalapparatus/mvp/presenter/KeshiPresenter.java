/*
 * Loads the department options for an IKeshiView. getKeshi calls the department API with a fixed
 * empty string, not passed through AesUtils, and subscribes an anonymous HttpRxObserver. onStart
 * shows loading. onSuccess uses org.json to pull out the "jsonData" text, parses it with Gson into
 * a List<KeshiBean>, saves it in the list field and shows it. onError closes loading, toasts the
 * exception message and shows null.
 */
package com.syterex.medicalapparatus.mvp.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.syterex.medicalapparatus.base.BasePresenter;
import com.syterex.medicalapparatus.bean.KeshiBean;
import com.syterex.medicalapparatus.http.Api.ApiUtils;
import com.syterex.medicalapparatus.http.exception.ApiException;
import com.syterex.medicalapparatus.http.observer.HttpRxObservable;
import com.syterex.medicalapparatus.http.observer.HttpRxObserver;
import com.syterex.medicalapparatus.mvp.iface.IKeshiView;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.trello.rxlifecycle2.components.RxActivity;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * KeshiPresenter
 * 科室 (the department options)
 */
public class KeshiPresenter extends BasePresenter<IKeshiView, RxActivity> {

    /**
     * Label prefix; the observer is named TAG + "getInfo", which gives "KeshiPresentergetInfo".
     */
    private final String TAG = KeshiPresenter.class.getSimpleName();

    /**
     * The list of the last reply; null before the first and when a reply did not parse.
     */
    private List<KeshiBean> list;

    public KeshiPresenter(IKeshiView iView, RxActivity rxActivity) {
        super(iView, rxActivity);
    }

    /**
     * The view gets the departments parsed from "jsonData", or null after an error toast.
     */
    public void getKeshi() {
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
                    // The list field keeps whatever the last successful callback stored; it is not
                    // cleared on this path.
                    getView().showKeshiResult(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // getString raises JSONException if "jsonData" is absent. The value is handed
                    // on as text for Gson to parse.
                    String info = jsonObject.getString("jsonData");
                    // An anonymous TypeToken subclass carries List<KeshiBean> at runtime, so Gson
                    // produces KeshiBean elements instead of generic maps.
                    Type type = new TypeToken<List<KeshiBean>>() {}.getType();
                    list = new Gson().fromJson(info, type);
                } catch (JSONException | JsonParseException e) {
                    // Catches JSON lookup errors and Gson parse errors, including the
                    // JsonSyntaxException subclass. The field is then reset so the view receives
                    // null.
                    e.printStackTrace();
                    list = null;
                }
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showKeshiResult(list);
                }
            }
        };
        // The same fixed argument goes out on every call; getActivity() comes from BasePresenter.
        HttpRxObservable.getObservable(ApiUtils.getKeshiApi().getKeshiList(""), getActivity()).
                subscribe(httpRxObserver);
    }
}
