/*
 * Uploads a certificate as multipart parts and passes the server's reply message to an
 * IStringView. postZizhi hands the caller's parts straight to ApiUtils' upload API together with
 * the RxActivity, and subscribes an observer that shows loading at start. On success "Msg" is read
 * into the msg field and into a local result. A reply that is not JSON, or that lacks "Msg",
 * leaves result null. Errors close loading, toast and deliver null.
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
 * Creates or updates a qualification certificate (multipart upload).
 */
public class ZizhiPostPresenter extends BasePresenter<IStringView, RxActivity> {

    private final String TAG = ZizhiPostPresenter.class.getSimpleName();

    /**
     * The last "Msg" that parsed; null before the first.
     */
    private String msg;

    public ZizhiPostPresenter(IStringView view, RxActivity activity) {
        super(view, activity);
    }

    /**
     * Sends the parts as given ("jsonstr", already AES-encrypted by the caller, and an optional "zhengshu" image); the view gets "Msg" or null.
     */
    public void postZizhi(List<MultipartBody.Part> parts) {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "postZizhi") {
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
                    getView().showStringResult(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                // The view gets result rather than the field: after a failed parse it receives
                // null even though msg still holds an earlier reply's text.
                String result = null;
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // For {"Msg":"ok"} both msg and result become "ok"; for {} getString throws
                    // before either changes.
                    msg = jsonObject.getString("Msg");
                    result = msg;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showStringResult(result);
                }
            }
        };
        // No encryption happens here; the parts list reaches the API unchanged, so its order and
        // content are the caller's.
        HttpRxObservable.getObservable(ApiUtils.getZizhiPostApi().zizhiPost(parts), getActivity()).subscribe(httpRxObserver);
    }
}
