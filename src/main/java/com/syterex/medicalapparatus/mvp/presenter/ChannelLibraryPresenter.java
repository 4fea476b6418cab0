/*
 * Loads one filtered page of channel users along with the number of pages. getChannelLibrary
 * subscribes a new HttpRxObserver to the request observable. On success it reads the page count
 * from "Msg" and the items from "jsonData", stores both in fields, then passes them to the view.
 * Any failure, network or parsing, ends with a toast and showChannelLibraryResult(null, 1), so a
 * page count of 1 comes with every failure.
 */
package com.syterex.medicalapparatus.mvp.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syterex.medicalapparatus.base.BasePresenter;
import com.syterex.medicalapparatus.bean.ChannelLibraryBean;
import com.syterex.medicalapparatus.http.Api.ApiUtils;
import com.syterex.medicalapparatus.http.exception.ApiException;
import com.syterex.medicalapparatus.http.observer.HttpRxObservable;
import com.syterex.medicalapparatus.http.observer.HttpRxObserver;
import com.syterex.medicalapparatus.mvp.iface.IChannelLibraryView;
import com.syterex.medicalapparatus.utils.AesUtils;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.trello.rxlifecycle2.components.RxActivity;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * ChannelLibraryPresenter
 * 渠道库: loads the channel (agent) users, filtered, one page at a time.
 */
public class ChannelLibraryPresenter extends BasePresenter<IChannelLibraryView, RxActivity> {

    private final String TAG = ChannelLibraryPresenter.class.getSimpleName();

    /**
     * The page count from the last response that parsed; 1 before the first.
     */
    private int page = 1;

    /**
     * The last page that parsed; null before the first.
     */
    private List<ChannelLibraryBean> list;

    public ChannelLibraryPresenter(IChannelLibraryView view, RxActivity activity) {
        super(view, activity);
    }

    /**
     * jsonData {curpage, pagesize, keyword, optional province, qudao, daili_type, keshi}; the view gets the page and the page count.
     */
    public void getChannelLibrary(String jsonData) {
        // The tag feeds HttpRxObserver's failure log only.
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getChannelLibrary") {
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
                    // The page count falls back to 1, the same value the page field starts with.
                    getView().showChannelLibraryResult(null, 1);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // "Msg" carries the page count as text.
                    int newPage = Integer.parseInt(jsonObject.getString("Msg"));
                    String info = jsonObject.getString("jsonData");
                    Type type = new TypeToken<List<ChannelLibraryBean>>() {}.getType();
                    // Gson turns the "jsonData" text into the list; "[]" gives an empty list, and
                    // a Gson syntax error is also caught below.
                    List<ChannelLibraryBean> newList = new Gson().fromJson(info, type);
                    // Both fields change only after every read above has succeeded, so a failed
                    // parse leaves the previous page and count in place.
                    page = newPage;
                    list = newList;
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getView() != null) {
                        getView().closeLoading();
                        getView().showToast("数据解析错误");
                        getView().showChannelLibraryResult(null, 1);
                    }
                    return;
                }
                if (getView() != null) {
                    getView().closeLoading();
                    // The fields just set are passed on, so the view gets the list and count from
                    // this reply.
                    getView().showChannelLibraryResult(list, page);
                }
            }
        };
        // jsonData is run through AesUtils.AesString before the call.
        HttpRxObservable.getObservable(ApiUtils.getChannelLibraryApi().channelLibraryList(AesUtils.AesString(jsonData)), getActivity()).subscribe(httpRxObserver);
    }
}
