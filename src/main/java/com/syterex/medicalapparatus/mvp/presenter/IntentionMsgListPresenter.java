/*
 * Fetches one page of customer purchase-intention messages for an ISystemMsgView. getMsgList
 * passes the caller's JSON through AesUtils.AesString, hands the result to the intention-list API,
 * and subscribes an anonymous HttpRxObserver built for that call. The observer shows loading in
 * onStart. onError and onSuccess each close loading, then give the view either a parsed
 * SystemMessageBean or null. Nothing is kept on the presenter between calls, so each call stands
 * alone.
 */
package com.syterex.medicalapparatus.mvp.presenter;

import com.google.gson.Gson;
import com.syterex.medicalapparatus.base.BasePresenter;
import com.syterex.medicalapparatus.bean.SystemMessageBean;
import com.syterex.medicalapparatus.http.Api.ApiUtils;
import com.syterex.medicalapparatus.http.exception.ApiException;
import com.syterex.medicalapparatus.http.observer.HttpRxObservable;
import com.syterex.medicalapparatus.http.observer.HttpRxObserver;
import com.syterex.medicalapparatus.mvp.iface.ISystemMsgView;
import com.syterex.medicalapparatus.utils.AesUtils;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.disposables.Disposable;

/**
 * IntentionMsgListPresenter
 * 客户留言(意向采购)列表; the rows have the system messages' shape (SystemMessageBean).
 */
public class IntentionMsgListPresenter extends BasePresenter<ISystemMsgView, RxFragmentActivity> {

    /**
     * Prefix for the observer label; TAG + "getMsgList" gives
     * "IntentionMsgListPresentergetMsgList".
     */
    private final String TAG = IntentionMsgListPresenter.class.getSimpleName();

    public IntentionMsgListPresenter(ISystemMsgView iView, RxFragmentActivity rxActivity) {
        super(iView, rxActivity);
    }

    /**
     * jsonData {curpage, pagesize, isread}, AES-encrypted before sending. The view receives the
     * whole response as a SystemMessageBean (Msg = page count), or null after an error toast.
     */
    public void getMsgList(String jsonData) {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getMsgList") {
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
                    // The view gets null here and also for an unparsable reply in onSuccess, so
                    // only the toast shown on this path tells a request error from a bad body.
                    getView().showSystemMsgView(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                // Starts as null, so any exception from Gson, caught below, leaves the view with
                // null.
                SystemMessageBean bean = null;
                try {
                    // Parses the entire body, not a nested field. A malformed body throws Gson's
                    // JsonSyntaxException, which the broad catch absorbs.
                    bean = new Gson().fromJson(obj.toString(), SystemMessageBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Parsing above runs even when there is no view; only the UI calls are skipped.
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showSystemMsgView(bean);
                }
            }
        };
        // Each call builds a fresh observer and a fresh request; getActivity() from BasePresenter
        // is passed along with the API observable.
        HttpRxObservable.getObservable(ApiUtils.getIntentionMsgListApi().getIntentionList(AesUtils.AesString(jsonData)), getActivity()).
                subscribe(httpRxObserver);
    }

}
