/*
 * Loads the company-library banners for an IBannerView. The request takes no caller input. The
 * reply's "jsonData" is parsed by Gson into a BannerBean list. onStart shows loading. The error
 * and success paths each close it and then call showBannerResult, passing null when the request
 * fails or the reply cannot be parsed.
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
 * CompanyBannerPresenter
 * 企业库轮播图
 * <p>
 * Loads the company-library banners.
 */
public class CompanyBannerPresenter extends BasePresenter<IBannerView, RxActivity> {

    private final String TAG = CompanyBannerPresenter.class.getSimpleName();

    /**
     * Last parsed banner list, kept in the presenter; it is null after a reply that fails to
     * parse.
     */
    private List<BannerBean> list;

    public CompanyBannerPresenter(IBannerView iView, RxActivity activity) {
        super(iView, activity);
    }

    public void getBanner() {
        // A new observer is built for each call, but all of them write the shared list field.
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
                    // After the toast the view gets a null list, distinct from the empty list a
                    // successful reply with no banners would give.
                    getView().showBannerResult(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // The TypeToken subclass keeps the generic List<BannerBean> type at runtime,
                    // so Gson builds BannerBean elements.
                    Type type = new TypeToken<List<BannerBean>>() {}.getType();
                    list = new Gson().fromJson(jsonObject.getString("jsonData"), type);
                } catch (Exception e) {
                    e.printStackTrace();
                    list = null;
                }
                if (getView() != null) {
                    getView().closeLoading();
                    // Loading is closed first, so the view handles the banners with the indicator
                    // already gone.
                    getView().showBannerResult(list);
                }
            }
        };
        // getCompanyBanner receives an empty string with no AesUtils step, since the method has no
        // input; subscribing sends it.
        HttpRxObservable.getObservable(ApiUtils.getCompanyBannerApi().getCompanyBanner(""), getActivity()).
                subscribe(httpRxObserver);
    }
}
