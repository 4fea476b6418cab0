/*
 * Derives one review-state code from the current user's certificate list and reports it to an
 * IStringView. getZizhiState makes the same list request as ZizhiListPresenter, with an empty
 * argument and the RxActivity, and subscribes an observer that neither shows nor closes loading.
 * On success the certificates are scanned to pick "1", "0" or "2"; a failure before the scan gives
 * null. Errors deliver null without a toast.
 */
package com.syterex.medicalapparatus.mvp.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syterex.medicalapparatus.base.BasePresenter;
import com.syterex.medicalapparatus.bean.ZizhiBean;
import com.syterex.medicalapparatus.http.Api.ApiUtils;
import com.syterex.medicalapparatus.http.exception.ApiException;
import com.syterex.medicalapparatus.http.observer.HttpRxObservable;
import com.syterex.medicalapparatus.http.observer.HttpRxObserver;
import com.syterex.medicalapparatus.mvp.iface.IStringView;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.trello.rxlifecycle2.components.RxActivity;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.json.JSONObject;

/**
 * ZizhiStatePresenter
 * 资质审核状态 (qualification review state)
 */
public class ZizhiStatePresenter extends BasePresenter<IStringView, RxActivity> {

    private final String TAG = ZizhiStatePresenter.class.getSimpleName();

    public ZizhiStatePresenter(IStringView iView, RxActivity rxActivity) {
        super(iView, rxActivity);
    }

    /**
     * No input (the token names the user). Reads his certificates and gives the view "1" when one
     * is approved, else "0" when one is under review, else "2" (none on file); null on failure.
     */
    public void getZizhiState() {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getZizhiState") {
            // No loading indicator is shown, so neither callback below calls closeLoading.
            @Override
            protected void onStart(Disposable d) {
            }

            @Override
            protected void onError(ApiException exception) {
                LogUtils.w("onError code:" + exception.getResult() + " msg:" + exception.getMsg());
                if (getView() != null) {
                    getView().showStringResult(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                String state = null;
                try {
                    List<ZizhiBean> list = new Gson().fromJson(new JSONObject(obj.toString()).getString("jsonData"),
                            new TypeToken<List<ZizhiBean>>() {}.getType());
                    // state becomes "2" only after the list has parsed, so an empty list gives "2"
                    // while a parse failure leaves null.
                    state = "2";
                    // Entries whose isdel is not 0 are skipped, and shenghe values other than 0 or
                    // 1 change nothing. Order does not matter, because "1" is never overwritten
                    // and "0" only replaces "2". For example, shenghe 0 then 1 gives "0" then "1";
                    // 1 then 0 gives "1", and the second entry is ignored.
                    for (ZizhiBean bean : list) {
                        if (bean.getIsdel() == 0 && bean.getShenghe() == 1) {
                            state = "1";
                        } else if (bean.getIsdel() == 0 && bean.getShenghe() == 0 && !"1".equals(state)) {
                            state = "0";
                        }
                    }
                } catch (Exception e) {
                    // A failure before state is set to "2" leaves null, while a failure inside the
                    // loop passes on the value reached so far.
                    e.printStackTrace();
                }
                if (getView() != null) {
                    getView().showStringResult(state);
                }
            }
        };
        // The request is the same as ZizhiListPresenter.getZizhiList; only the handling of the
        // reply differs.
        HttpRxObservable.getObservable(ApiUtils.getZizhiListApi().zizhiList(""), getActivity()).subscribe(httpRxObserver);
    }
}
