package com.syterex.medicalapparatus.mvp.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syterex.medicalapparatus.base.BasePresenter;
import com.syterex.medicalapparatus.bean.ProductBean;
import com.syterex.medicalapparatus.http.Api.ApiUtils;
import com.syterex.medicalapparatus.http.exception.ApiException;
import com.syterex.medicalapparatus.http.observer.HttpRxObservable;
import com.syterex.medicalapparatus.http.observer.HttpRxObserver;
import com.syterex.medicalapparatus.mvp.iface.IProductListView;
import com.syterex.medicalapparatus.utils.AesUtils;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.trello.rxlifecycle2.components.RxActivity;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * Searches the product library, one page at a time.
 */
public class ProductLibraryPresenter extends BasePresenter<IProductListView, RxActivity> {

    private final String TAG = ProductLibraryPresenter.class.getSimpleName();

    /**
     * The page count from the last response that parsed; 1 before the first.
     */
    private int page = 1;

    /**
     * The last page that parsed; null before the first.
     */
    private List<ProductBean> list;

    public ProductLibraryPresenter(IProductListView view, RxActivity activity) {
        super(view, activity);
    }

    /**
     * jsonData {curpage, pagesize, keyword, leixin, optional qudao, yptype, province, keshi, classid, isjk}; the view gets the page and the page count.
     */
    public void getProductList(String jsonData) {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getProductList") {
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
                    // On failure the view gets a null list with page count 1.
                    getView().showProductListResult(null, 1);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // "Msg" carries the page count as text, e.g. "3".
                    page = Integer.parseInt(jsonObject.getString("Msg"));
                    String info = jsonObject.getString("jsonData");
                    Type type = new TypeToken<List<ProductBean>>() {}.getType();
                    list = new Gson().fromJson(info, type);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getView() != null) {
                        getView().closeLoading();
                        getView().showProductListResult(null, 1);
                    }
                    return;
                }
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showProductListResult(list, page);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getProductLibraryApi().productLibraryList(AesUtils.AesString(jsonData)), getActivity()).subscribe(httpRxObserver);
    }
}
