/*
 * Loads the product library's banner list for an IBannerView. getBanner sends an empty-string
 * argument and subscribes an anonymous HttpRxObserver, which shows the loading indicator on start.
 * On success it parses the "jsonData" text into BannerBean objects. Any exception during parsing
 * sets the list to null and falls through to the same view update. A network error closes the
 * indicator, shows a toast and sends null.
 */
package com.syterex.medicalapparatus.mvp.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syterex.medicalapparatus.base.BasePresenter;
import com.syterex.medicalapparatus.bean.BannerBean;
import com.syterex.medicalapparatus.http.Api.ApiUtils;
import com.syterex.medicalapparatus.http.exception.ApiException;
import com.syterex.medicalapparatus.http.observer.HttpRxObservable;
import com.syterex.medicalapparatus.http.observer.HttpRxObserver;
import com.syterex.medicalapparatus.mvp.iface.IBannerView;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.trello.rxlifecycle2.components.RxActivity;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * Loads the product library's banners.
 */
public class ProductBannerPresenter extends BasePresenter<IBannerView, RxActivity> {

    private final String TAG = ProductBannerPresenter.class.getSimpleName();

    /**
     * The list of the last response; null before the first or if it failed to parse.
     */
    private List<BannerBean> list;

    /**
     * The activity is kept by BasePresenter and later returned by getActivity() for the request.
     */
    public ProductBannerPresenter(IBannerView view, RxActivity activity) {
        super(view, activity);
    }

    /**
     * No input; the view gets the banners or null.
     */
    public void getBanner() {
        // The tag is the class name plus "getBanner" and is only passed to the HttpRxObserver
        // constructor here.
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getBanner") {
            @Override
            protected void onStart(Disposable d) {
                // getView() may be null, so each view call is guarded and the result is dropped
                // without a view.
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
                    getView().showBannerResult(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                try {
                    // Throws JSONException when the body is not a JSON object or lacks "jsonData".
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    String info = jsonObject.getString("jsonData");
                    // TypeToken keeps BannerBean as the element type.
                    Type type = new TypeToken<List<BannerBean>>() {}.getType();
                    list = new Gson().fromJson(info, type);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Clearing list stops the previous banners from being sent by the shared
                    // update below; this path shows no toast.
                    list = null;
                }
                if (getView() != null) {
                    getView().closeLoading();
                    // With a "jsonData" array of three banners the view gets a three-element list;
                    // an unparsable body gives null.
                    getView().showBannerResult(list);
                }
            }
        };
        // The request argument is the empty string; callbacks start only after subscribe.
        HttpRxObservable.getObservable(ApiUtils.getProductBannerApi().productBanner(""), getActivity()).subscribe(httpRxObserver);
    }
}
