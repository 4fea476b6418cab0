package com.syterex.medicalapparatus.mvp.presenter;

import com.google.gson.Gson;
import com.syterex.medicalapparatus.base.BasePresenter;
import com.syterex.medicalapparatus.bean.PublishProxyBean;
import com.syterex.medicalapparatus.http.Api.ApiUtils;
import com.syterex.medicalapparatus.http.exception.ApiException;
import com.syterex.medicalapparatus.http.observer.HttpRxObservable;
import com.syterex.medicalapparatus.http.observer.HttpRxObserver;
import com.syterex.medicalapparatus.mvp.iface.IPublishProxyView;
import com.syterex.medicalapparatus.utils.AesUtils;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.trello.rxlifecycle2.components.RxActivity;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

/**
 * Publishes an agency need, or applies to agent a product (with "Proid"). The server first answers
 * Result 0 (an SMS code is needed, "yzm" empty or wrong), then Result 1 once "yzm" checks out.
 */
public class PublishProxyPresenter extends BasePresenter<IPublishProxyView, RxActivity> {

    private final String TAG = PublishProxyPresenter.class.getSimpleName();

    /**
     * The last object that parsed; null before the first.
     */
    private PublishProxyBean bean;

    public PublishProxyPresenter(IPublishProxyView view, RxActivity activity) {
        super(view, activity);
    }

    /**
     * jsonData {Content, DailiArea, LinkMan, linktel, Email, Weixin, QQ, yzm, and either Proid,
     * ChaKanQuanXian (an application) or ProName, DlCompany, Qudao (a need)}; the view gets the
     * envelope's Result as the code (1 done, 0 code needed, else failed) with its Msg.
     */
    public void getPublishProxy(String jsonData) {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getPublishProxy") {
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
                    // Result 0 is the request for an SMS code; the view shows its message itself.
                    if (exception.getResult() != 0) {
                        getView().showToast(exception.getMsg());
                    }
                    getView().showPublishProxyResult(exception.getResult(), null, exception.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                String msg = null;
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    msg = jsonObject.optString("Msg");
                    bean = new Gson().fromJson(jsonObject.optString("jsonData"), PublishProxyBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    bean = null;
                }
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showPublishProxyResult(1, bean, msg);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getPublishProxyApi().proxyPublish(AesUtils.AesString(jsonData)), getActivity()).subscribe(httpRxObserver);
    }
}
