/*
 * Uploads one product photo as multipart parts and passes the stored image's URL from the reply's
 * "jsonData" to an IStringView. uploadImg subscribes an HttpRxObserver to the image-upload API
 * call, wrapped by HttpRxObservable with the RxActivity. onStart shows the loader; onError or
 * onSuccess closes it and sends the URL or null. No field holds the result, so each call stands
 * alone.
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
 * Uploads one product photo (multipart); the view gets the stored image's URL.
 */
public class ProductImgUploadPresenter extends BasePresenter<IStringView, RxActivity> {

    private final String TAG = ProductImgUploadPresenter.class.getSimpleName();

    public ProductImgUploadPresenter(IStringView view, RxActivity activity) {
        super(view, activity);
    }

    /**
     * Sends the parts as given ("jsonstr", already AES-encrypted by the caller, and "image", the
     * file); the view gets "jsonData" (the URL), or null when the upload failed.
     */
    public void uploadImg(List<MultipartBody.Part> parts) {
        // The observer is labelled with the class name plus "uploadImg".
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "uploadImg") {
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
                    // A failed upload sends null after the toast, the same value as a reply
                    // without a URL.
                    getView().showStringResult(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                // url starts null, so a reply whose "jsonData" is missing still reaches the view,
                // as null, after the catch.
                String url = null;
                try {
                    url = new JSONObject(obj.toString()).getString("jsonData");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Skipped when no view is attached, and the URL is then dropped because nothing
                // stores it.
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showStringResult(url);
                }
            }
        };
        // Unlike the JSON calls in the other presenters, there is no AesUtils step; the parts list
        // is sent exactly as given.
        HttpRxObservable.getObservable(ApiUtils.getProductImgApi().productImgUpload(parts), getActivity()).subscribe(httpRxObserver);
    }
}
