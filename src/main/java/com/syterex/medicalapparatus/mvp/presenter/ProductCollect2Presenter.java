/*
 * Sends a favourite-toggle request for one product and reports the server's "Msg" text to an
 * IStringView. getProductCollct passes the request JSON through AesUtils.AesString and subscribes
 * an anonymous HttpRxObserver, which shows the loading indicator on start. On success it reads
 * only "Msg" from the body, storing null if that fails, then closes the indicator and sends the
 * result. A network error closes the indicator, shows a toast and sends null.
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
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Removes a product from the favourites list (the same toggle as ProductCollectPresenter), for the favourites adapter.
 */
public class ProductCollect2Presenter extends BasePresenter<IStringView, RxFragmentActivity> {

    private final String TAG = ProductCollect2Presenter.class.getSimpleName();

    /**
     * The "Msg" of the last response; null before the first or if it failed to parse.
     */
    private String msg;

    /**
     * The activity is kept by BasePresenter and used through getActivity() when the request is
     * built.
     */
    public ProductCollect2Presenter(IStringView view, RxFragmentActivity activity) {
        super(view, activity);
    }

    /**
     * jsonData {userid, proid}; the view gets "Msg" or null.
     */
    public void getProductCollct(String jsonData) {
        // The tag is the class name plus "getProductCollct" and is only passed to the
        // HttpRxObserver constructor.
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getProductCollct") {
            @Override
            protected void onStart(Disposable d) {
                // getView() may be null, so each view call is guarded and the result is dropped
                // without a view.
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
                    // On a network error the view gets null after a toast with the exception's
                    // message.
                    getView().showStringResult(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // Only "Msg" is read; other fields of the body are ignored. getString throws
                    // JSONException if the key is missing or the body is not a JSON object.
                    msg = jsonObject.getString("Msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Clearing msg stops the previous reply's text from reaching the view through
                    // the shared update below; this path shows no toast.
                    msg = null;
                }
                if (getView() != null) {
                    getView().closeLoading();
                    // The view gets the "Msg" text on success, or null after a parse failure, so
                    // null means no usable reply.
                    getView().showStringResult(msg);
                }
            }
        };
        // The callbacks run only after this subscribe; the activity goes to HttpRxObservable with
        // the request.
        HttpRxObservable.getObservable(ApiUtils.getProductCollect2Api().productCollect(AesUtils.AesString(jsonData)), getActivity()).subscribe(httpRxObserver);
    }
}
