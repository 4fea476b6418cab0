/*
 * Changes a friend's state by sending a request string, passed through AesUtils.AesString, to
 * updateState. It reports the "Msg" text of the reply to an IStringView. onStart shows loading.
 * onError closes loading, shows a toast and passes null. onSuccess reads "Msg" with optString, so
 * its results differ from the other presenters: the value can be empty or left over from an
 * earlier call.
 */
package com.syterex.medicalapparatus.mvp.presenter;

import com.syterex.medicalapparatus.base.BasePresenter;
import com.syterex.medicalapparatus.http.Api.ApiUtils;
import com.syterex.medicalapparatus.http.exception.ApiException;
import com.syterex.medicalapparatus.http.observer.HttpRxObservable;
import com.syterex.medicalapparatus.http.observer.HttpRxObserver;
import com.syterex.medicalapparatus.mvp.iface.IStringView;
import com.syterex.medicalapparatus.utils.AesUtils;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.trello.rxlifecycle2.components.RxActivity;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改好友状态
 */
public class UpdateFriendPresenter extends BasePresenter<IStringView, RxActivity> {

    private final String TAG = UpdateFriendPresenter.class.getSimpleName();

    public UpdateFriendPresenter(IStringView iView, RxActivity rxActivity) {
        super(iView, rxActivity);
    }

    /**
     * Starts as null, so if the first reply is not JSON the view gets null. After one good reply,
     * a later unreadable reply passes on that earlier text.
     */
    private String Msg;

    public void UpdateState(String jsonData) {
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
                    // null here is distinct from the empty string that the success path gives when
                    // "Msg" is missing.
                    getView().showStringResult(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // A missing "Msg" gives an empty string. If the body is not JSON, the exception
                    // is only printed and Msg keeps the value from an earlier call.
                    Msg = jsonObject.optString("Msg");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showStringResult(Msg);
                }
            }
        };
        // The request string is passed through AesUtils.AesString before the call is tied to the
        // activity and subscribed.
        HttpRxObservable.getObservable(ApiUtils.getUpdateFriendStateApi().updateState(AesUtils.AesString(jsonData)), getActivity()).
                subscribe(httpRxObserver);
    }

}
