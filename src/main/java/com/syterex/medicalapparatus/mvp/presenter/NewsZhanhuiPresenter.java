/*
 * Fetches one page of exhibitions for an INewsView. getNews passes the caller's JSON through
 * AesUtils.AesString and sends it to the exhibition-list endpoint. An anonymous HttpRxObserver
 * shows the loading indicator on start. On error it closes the indicator, shows a toast and sends
 * null; on success it closes the indicator and sends the whole response parsed into NewsBean. The
 * parsed bean lives in a field that each success overwrites.
 */
package com.syterex.medicalapparatus.mvp.presenter;

import com.google.gson.Gson;
import com.syterex.medicalapparatus.base.BasePresenter;
import com.syterex.medicalapparatus.bean.NewsBean;
import com.syterex.medicalapparatus.http.Api.ApiUtils;
import com.syterex.medicalapparatus.http.exception.ApiException;
import com.syterex.medicalapparatus.http.observer.HttpRxObservable;
import com.syterex.medicalapparatus.http.observer.HttpRxObserver;
import com.syterex.medicalapparatus.mvp.iface.INewsView;
import com.syterex.medicalapparatus.utils.AesUtils;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.trello.rxlifecycle2.components.RxActivity;

import io.reactivex.disposables.Disposable;

/**
 * NewsZhanhuiPresenter
 * 展会列表
 * <p>
 * Loads one page of exhibitions; the view gets the whole response, its Msg being the page count.
 */
public class NewsZhanhuiPresenter extends BasePresenter<INewsView, RxActivity> {

    private final String TAG = NewsZhanhuiPresenter.class.getSimpleName();

    /**
     * Holds the last response parsed on success, or null when parsing threw; onError leaves it
     * unchanged.
     */
    private NewsBean bean;

    public NewsZhanhuiPresenter(INewsView iView, RxActivity activity) {
        super(iView, activity);
    }

    public void getNews(String jsonData) {
        // The tag is the class name plus "getInfo"; here it is only handed to the HttpRxObserver
        // constructor.
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getInfo") {
            @Override
            protected void onStart(Disposable d) {
                // getView() can be null, so every view call in these callbacks is guarded; with no
                // view the result is simply dropped.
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
                    getView().showNewsView(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                // The whole body maps to NewsBean (Result, Msg, jsonData).
                try {
                    // Any exception during parsing leaves bean null, so a bad body and a network
                    // error both give the view null; only onError adds a toast.
                    bean = new Gson().fromJson(obj.toString(), NewsBean.class);
                } catch (Exception e) {
                    bean = null;
                    e.printStackTrace();
                }
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showNewsView(bean);
                }
            }
        };
        // The callbacks above run only once this subscribe happens; the activity goes to
        // HttpRxObservable together with the request.
        HttpRxObservable.getObservable(ApiUtils.getNewsZhanhuiApi().getNewsZhanhuiList(AesUtils.AesString(jsonData)), getActivity()).
                subscribe(httpRxObserver);
    }
}
