package com.syterex.medicalapparatus.mvp.presenter;

import com.syterex.medicalapparatus.base.BasePresenter;
import com.syterex.medicalapparatus.http.Api.ApiUtils;
import com.syterex.medicalapparatus.http.exception.ApiException;
import com.syterex.medicalapparatus.http.observer.HttpRxObservable;
import com.syterex.medicalapparatus.http.observer.HttpRxObserver;
import com.syterex.medicalapparatus.mvp.iface.IStringView;
import com.syterex.medicalapparatus.utils.AesUtils;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SystemMsgLookAllPresenter
 * 系统消息全部已读
 */
public class SystemMsgLookAllPresenter extends BasePresenter<IStringView, RxFragmentActivity> {

    private final String TAG = SystemMsgLookAllPresenter.class.getSimpleName();

    /**
     * Last "Msg" received. It is a presenter field, so it survives between calls and starts as
     * null.
     */
    private String Msg;

    public SystemMsgLookAllPresenter(IStringView iView, RxFragmentActivity rxActivity) {
        super(iView, rxActivity);
    }

    /**
     * Marks all system messages read, as the class note says. jsonData is sent AES-encrypted, and
     * the view gets the response "Msg" or null.
     */
    public void getLookAll(String jsonData) {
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
                    // null tells the view the request failed. A successful call passes Msg
                    // instead, or null if Msg could not be read.
                    getView().showStringResult(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // This call reads "Msg" from the response, while the single-message call reads
                    // "jsonData". If "Msg" is missing, the exception is printed and Msg is reset to
                    // null, so the view treats it as a failure.
                    Msg = jsonObject.getString("Msg");

                } catch (JSONException e) {
                    e.printStackTrace();
                    Msg = null;
                }
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showStringResult(Msg);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getSystemMsgAllLookApi().lookAll(AesUtils.AesString(jsonData)), getActivity()).
                subscribe(httpRxObserver);
    }

}
