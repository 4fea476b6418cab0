/*
 * Fetches the cities of a province for an ICityView. getCity encrypts the caller's JSON with
 * AesUtils, sends it through the city API and subscribes an HttpRxObserver whose callbacks drive
 * the view. onStart shows a loading indicator. The error and success paths each close it and then
 * hand the view a list, which is null when the request fails or the reply cannot be parsed.
 */
package com.syterex.medicalapparatus.mvp.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syterex.medicalapparatus.base.BasePresenter;
import com.syterex.medicalapparatus.bean.CityBean;
import com.syterex.medicalapparatus.http.Api.ApiUtils;
import com.syterex.medicalapparatus.http.exception.ApiException;
import com.syterex.medicalapparatus.http.observer.HttpRxObservable;
import com.syterex.medicalapparatus.http.observer.HttpRxObserver;
import com.syterex.medicalapparatus.mvp.iface.ICityView;
import com.syterex.medicalapparatus.utils.AesUtils;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.trello.rxlifecycle2.components.RxActivity;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CityPresenter
 * 城市列表 (the cities of a province)
 */
public class CityPresenter extends BasePresenter<ICityView, RxActivity> {

    private final String TAG = CityPresenter.class.getSimpleName();

    /**
     * The last parsed list; null before the first parsed reply and after one that fails to parse.
     */
    private List<CityBean> list;

    public CityPresenter(ICityView iView, RxActivity rxActivity) {
        super(iView, rxActivity);
    }

    /**
     * Sends json ({province}) AES-encrypted. The view gets the cities parsed from "jsonData", or
     * null after an error toast.
     */
    public void getCity(String json) {
        // Each call builds a fresh observer, but every observer writes the same list field, so a
        // later reply overwrites the list an earlier one stored.
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getInfo") {
            @Override
            protected void onStart(Disposable d) {
                // getView() is checked before every use; when it returns null the UI step is
                // skipped, while onSuccess still stores the parsed list.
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
                    // The view receives null here after the toast, which differs from the empty
                    // list a successful reply with no cities could give.
                    getView().showCityResult(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                // Every reply body is logged in full at error level, before any parsing.
                LogUtils.e(obj.toString());
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // getString throws JSONException when "jsonData" is missing, and the catch
                    // below then sets list to null.
                    String info = jsonObject.getString("jsonData");
                    // The anonymous TypeToken subclass keeps the generic List<CityBean> type at
                    // runtime, so Gson builds CityBean elements instead of plain maps.
                    Type type = new TypeToken<List<CityBean>>() {}.getType();
                    list = new Gson().fromJson(info, type);
                } catch (JSONException e) {
                    e.printStackTrace();
                    list = null;
                }
                if (getView() != null) {
                    // Loading is closed before the result is delivered, so the view handles the
                    // list with the indicator already gone.
                    getView().closeLoading();
                    getView().showCityResult(list);
                }
            }
        };
        // RxActivity is an RxLifecycle lifecycle provider and is passed along with the encrypted
        // request; subscribing here is what starts the call.
        HttpRxObservable.getObservable(ApiUtils.getCityApi().getCityList(AesUtils.AesString(json)), getActivity()).
                subscribe(httpRxObserver);
    }
}
