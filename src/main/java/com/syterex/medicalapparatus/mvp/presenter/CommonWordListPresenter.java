package com.syterex.medicalapparatus.mvp.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syterex.medicalapparatus.base.BasePresenter;
import com.syterex.medicalapparatus.bean.CommonWordBean;
import com.syterex.medicalapparatus.http.Api.ApiUtils;
import com.syterex.medicalapparatus.http.exception.ApiException;
import com.syterex.medicalapparatus.http.observer.HttpRxObservable;
import com.syterex.medicalapparatus.http.observer.HttpRxObserver;
import com.syterex.medicalapparatus.mvp.iface.ICommonWordView;
import com.syterex.medicalapparatus.utils.AesUtils;
import com.syterex.medicalapparatus.utils.LogUtils;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * CommonWordListPresenter
 * 常用语列表
 * <p>
 * Loads one page of the user's chat phrases. It takes a plain Activity (the chat dialog passes
 * one), so its requests are not tied to a lifecycle.
 */
public class CommonWordListPresenter extends BasePresenter<ICommonWordView, Activity> {

    private final String TAG = CommonWordListPresenter.class.getSimpleName();

    /**
     * The page count from the last parsed response; 1 until one arrives or when a response cannot be parsed.
     */
    private int page = 1;
    private List<CommonWordBean> list;

    public CommonWordListPresenter(ICommonWordView iView, Activity activity) {
        super(iView, activity);
    }

    public void getWord(String jsonData) {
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
                    getView().showCommonWordView(null, 1);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // "Msg" carries the page count as text, e.g. "3".
                    page = Integer.parseInt(jsonObject.getString("Msg"));
                    Type type = new TypeToken<List<CommonWordBean>>() {}.getType();
                    list = new Gson().fromJson(jsonObject.getString("jsonData"), type);
                } catch (Exception e) {
                    e.printStackTrace();
                    list = null;
                    page = 1;
                }
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showCommonWordView(list, page);
                }
            }
        };
        // A plain Activity is no lifecycle provider, so getObservable is called without it.
        HttpRxObservable.getObservable(ApiUtils.getCommonWordListApi().getCommonWordList(AesUtils.AesString(jsonData))).
                subscribe(httpRxObserver);
    }
}
