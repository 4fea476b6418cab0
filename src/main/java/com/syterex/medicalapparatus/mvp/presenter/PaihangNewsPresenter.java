/*
 * Fetches the article ranking and hands the whole response, parsed into NewsBean, to an INewsView.
 * getNews passes the request JSON through AesUtils.AesString before sending it to the ranking
 * endpoint. An anonymous HttpRxObserver shows the loading indicator on start. On error it closes
 * the indicator, shows a toast and sends null. On success it closes the indicator and sends the
 * parsed bean, or null if parsing threw.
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
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.disposables.Disposable;

/**
 * PaihangNewsPresenter
 * 资讯排行
 * <p>
 * Loads the article ranking; the view gets the whole response, its Msg being the page count.
 */
public class PaihangNewsPresenter extends BasePresenter<INewsView, RxFragmentActivity> {

    private final String TAG = PaihangNewsPresenter.class.getSimpleName();

    /**
     * Holds the last response parsed on success, or null when parsing threw; onError does not
     * change it.
     */
    private NewsBean bean;

    public PaihangNewsPresenter(INewsView iView, RxFragmentActivity activity) {
        super(iView, activity);
    }

    public void getNews(String jsonData) {
        // The tag is the class name plus "getInfo" and is only passed to the HttpRxObserver
        // constructor here.
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getInfo") {
            @Override
            protected void onStart(Disposable d) {
                // getView() may be null, so each view call is guarded and the result is dropped
                // when there is no view.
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
                    // Gson maps the full body, not just "jsonData". Any exception clears bean, so
                    // the view cannot tell a bad body from a network error except by the toast
                    // onError adds.
                    bean = new Gson().fromJson(obj.toString(), NewsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    bean = null;
                }
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showNewsView(bean);
                }
            }
        };
        // The callbacks fire only after this subscribe; the activity is passed to HttpRxObservable
        // with the request.
        HttpRxObservable.getObservable(ApiUtils.getPaihangNewsApi().getPaihangNewsList(AesUtils.AesString(jsonData)), getActivity()).
                subscribe(httpRxObserver);
    }
}
