/*
 * Uploads a new avatar as multipart parts and reports the "jsonData" string of the reply to an
 * IStringView. UpdateAvatar hands the list of parts to UpdateHeadimg as it is, with no AesUtils
 * step, and ties the request to the activity through HttpRxObservable. onStart shows loading, and
 * onError closes loading, shows a toast and passes null. onSuccess passes the parsed string
 * through the shared Msg field.
 */
package com.syterex.medicalapparatus.mvp.presenter;

import com.syterex.medicalapparatus.base.BasePresenter;
import com.syterex.medicalapparatus.http.Api.ApiUtils;
import com.syterex.medicalapparatus.http.exception.ApiException;
import com.syterex.medicalapparatus.http.observer.HttpRxObservable;
import com.syterex.medicalapparatus.http.observer.HttpRxObserver;
import com.syterex.medicalapparatus.mvp.iface.IStringView;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.trello.rxlifecycle2.components.RxActivity;

import io.reactivex.disposables.Disposable;

import java.util.List;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UpdateAvatorPresenter
 * 修改用户头像
 */
public class UpdateAvatorPresenter extends BasePresenter<IStringView, RxActivity> {

    private final String TAG = UpdateAvatorPresenter.class.getSimpleName();

    public UpdateAvatorPresenter(IStringView iView, RxActivity rxActivity) {
        super(iView, rxActivity);
    }

    /**
     * Presenter field shared by every UpdateAvatar call. It is null when a response does not parse.
     */
    private String Msg;

    /**
     * body must already hold the built MultipartBody.Part entries; nothing here checks or changes
     * it.
     */
    public void UpdateAvatar(List<MultipartBody.Part> body) {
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
                    // Only this failure path shows a toast; a reply that cannot be parsed also
                    // ends in null, but with no toast.
                    getView().showStringResult(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // If the body is not JSON or has no "jsonData", the exception is printed
                    // and Msg is set to null, which signals a failed upload to the view.
                    Msg = jsonObject.getString("jsonData");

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
        // The request is subscribed at once, so the upload starts as soon as this method is
        // called.
        HttpRxObservable.getObservable(ApiUtils.getHeadimgApi().UpdateHeadimg(body), getActivity()).
                subscribe(httpRxObserver);
    }

}
