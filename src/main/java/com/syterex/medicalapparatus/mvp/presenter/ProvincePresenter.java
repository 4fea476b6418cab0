package com.syterex.medicalapparatus.mvp.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.base.BasePresenter;
import com.syterex.medicalapparatus.bean.ProvinceBean;
import com.syterex.medicalapparatus.http.Api.ApiUtils;
import com.syterex.medicalapparatus.http.exception.ApiException;
import com.syterex.medicalapparatus.http.observer.HttpRxObservable;
import com.syterex.medicalapparatus.http.observer.HttpRxObserver;
import com.syterex.medicalapparatus.mvp.iface.IProvinceView;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.trello.rxlifecycle2.components.RxActivity;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ProvincePresenter
 * 省份列表 (the province list)
 */
public class ProvincePresenter extends BasePresenter<IProvinceView, RxActivity> {

    private final String TAG = ProvincePresenter.class.getSimpleName();

    /**
     * The list of the last reply; null before the first and when a reply did not parse.
     */
    private List<ProvinceBean> list;

    public ProvincePresenter(IProvinceView iView, RxActivity rxActivity) {
        super(iView, rxActivity);
    }

    /**
     * The view gets the provinces parsed from "jsonData", or null after an error toast. A non-empty
     * list is also cached in spUtilsData "province" as comma-separated names (e.g. "A,B"), which
     * the area pickers and library filters read instead of asking again.
     */
    public void getProvince() {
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
                    getView().showProvinceResult(null);
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                LogUtils.e(obj.toString());
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    String info = jsonObject.getString("jsonData");
                    Type type = new TypeToken<List<ProvinceBean>>() {}.getType();
                    list = new Gson().fromJson(info, type);
                    // Cached as one comma-separated string of names, the form every reader of
                    // spUtilsData "province" splits; "全国"/"海外" are added by the readers.
                    if (list != null && list.size() != 0) {
                        StringBuilder names = new StringBuilder();
                        for (int i = 0; i < list.size(); i++) {
                            if (i > 0) {
                                names.append(",");
                            }
                            names.append(list.get(i).getProvinceName());
                        }
                        MyApplication.spUtilsData.putString("province", names.toString());
                    }
                } catch (JSONException | JsonParseException e) {
                    list = null;
                    e.printStackTrace();
                }
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showProvinceResult(list);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getProvinceApi().getProvinceList(""), getActivity()).
                subscribe(httpRxObserver);
    }
}
