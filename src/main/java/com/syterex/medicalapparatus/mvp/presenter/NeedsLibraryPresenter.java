package com.syterex.medicalapparatus.mvp.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syterex.medicalapparatus.base.BasePresenter;
import com.syterex.medicalapparatus.bean.NeedsLibraryBean;
import com.syterex.medicalapparatus.http.Api.ApiUtils;
import com.syterex.medicalapparatus.http.exception.ApiException;
import com.syterex.medicalapparatus.http.observer.HttpRxObservable;
import com.syterex.medicalapparatus.http.observer.HttpRxObserver;
import com.syterex.medicalapparatus.mvp.iface.INeedsLibraryView;
import com.syterex.medicalapparatus.utils.AesUtils;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.trello.rxlifecycle2.components.RxActivity;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * Loads purchase needs (all of them filtered, or one user's), one page at a time.
 */
public class NeedsLibraryPresenter extends BasePresenter<INeedsLibraryView, RxActivity> {

    private final String TAG = NeedsLibraryPresenter.class.getSimpleName();

    /**
     * The page count from the last response that parsed; 1 before the first.
     */
    private int page = 1;

    /**
     * The last page that parsed; null before the first.
     */
    private List<NeedsLibraryBean> list;

    public NeedsLibraryPresenter(INeedsLibraryView view, RxActivity activity) {
        super(view, activity);
    }

    /**
     * jsonData {curpage, pagesize, and either userid or optional keyword, keshi, yptype, qudao, province}; the view gets the page and the page count.
     */
    public void getNeedsLibrary(String jsonData) {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getNeedsLibrary") {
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
                    getView().showNeedsLibraryResult(null, 1);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                List<NeedsLibraryBean> result = null;
                int pages = 1;
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // "Msg" carries the page count as text, e.g. "3".
                    pages = Integer.parseInt(jsonObject.getString("Msg"));
                    String info = jsonObject.getString("jsonData");
                    Type type = new TypeToken<List<NeedsLibraryBean>>() {}.getType();
                    result = new Gson().fromJson(info, type);
                    page = pages;
                    list = result;
                } catch (Exception e) {
                    e.printStackTrace();
                    result = null;
                    pages = 1;
                }
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showNeedsLibraryResult(result, pages);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getNeedsLibraryApi().needsLibraryList(AesUtils.AesString(jsonData)), getActivity()).subscribe(httpRxObserver);
    }
}
