package com.syterex.medicalapparatus.mvp.presenter;

import com.google.gson.Gson;
import com.syterex.medicalapparatus.base.BasePresenter;
import com.syterex.medicalapparatus.bean.SearchBean;
import com.syterex.medicalapparatus.http.Api.ApiUtils;
import com.syterex.medicalapparatus.http.exception.ApiException;
import com.syterex.medicalapparatus.http.observer.HttpRxObservable;
import com.syterex.medicalapparatus.http.observer.HttpRxObserver;
import com.syterex.medicalapparatus.mvp.iface.ISearchView;
import com.syterex.medicalapparatus.utils.AesUtils;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.trello.rxlifecycle2.components.RxActivity;

import io.reactivex.disposables.Disposable;

/**
 * SearchWordPresenter
 * 搜索热词 (the hot search words)
 */
public class SearchWordPresenter extends BasePresenter<ISearchView, RxActivity> {

    private final String TAG = SearchWordPresenter.class.getSimpleName();

    /**
     * The result of the last reply; null before the first and when a reply did not parse.
     */
    private SearchBean bean;

    public SearchWordPresenter(ISearchView iView, RxActivity rxActivity) {
        super(iView, rxActivity);
    }

    /**
     * Sends json AES-encrypted. The whole response body is parsed into a SearchBean for the view,
     * or null after an error toast.
     */
    public void getSearchWord(String json) {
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
                    getView().showSearchResult(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                // The whole body maps to the bean (Result, Msg and jsonData). Gson reports bad input
                // with unchecked exceptions, hence the catch of Exception.
                try {
                    bean = new Gson().fromJson(obj.toString(), SearchBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    bean = null;
                    if (getView() != null) {
                        getView().showToast("数据解析错误");
                    }
                }
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showSearchResult(bean);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getSearchWordApi().getSearchWordList(AesUtils.AesString(json)), getActivity()).
                subscribe(httpRxObserver);
    }
}
