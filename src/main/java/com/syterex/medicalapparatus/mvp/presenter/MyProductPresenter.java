/*
 * Loads a user's product list for an IProductListView and reports it together with a page number.
 * The response's "Msg" field is read as that number, and its "jsonData" text is decoded into a
 * list of ProductBean. On an HTTP error or a JSON parse error, the view receives a null list with
 * page 1, and loading is closed first whenever a view is attached.
 */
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
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyProductPresenter extends BasePresenter<IProductListView, RxFragmentActivity> {

	private final String TAG = MyProductPresenter.class.getSimpleName();

	/**
	 * Starts at 1 and keeps the last value parsed from a response's "Msg"; it is sent to the view
	 * with the list.
	 */
	private int page = 1;
	private List<ProductBean> list;

	public MyProductPresenter(IProductListView view, RxFragmentActivity activity) {
		super(view, activity);
	}

	// 获取产品列表
	public void getProductList(String userId) {
		HttpRxObserver httpRxObserver = new HttpRxObserver(TAG + "getInfo") {
			@Override
			protected void onStart(Disposable d) {
				if (getView() != null) {
					getView().showLoading();
				}
			}

			@Override
			protected void onError(ApiException e) {
				LogUtils.w("onError code:" + e.getResult() + " msg:" + e.getMsg());
				if (getView() == null) {
					return;
				}
				getView().closeLoading();
				getView().showToast(e.getMsg());
				getView().showProductListResult(null, 1);
			}

			@Override
			protected void onSuccess(Object s) {
				LogUtils.e(s.toString());
				try {
					JSONObject object = new JSONObject(s.toString());
					// "Msg" must hold the number as decimal text; for example, "3" sets page to 3.
					// Page is set before "jsonData" is read, so a response with a valid "Msg" but
					// no "jsonData" still changes this field even though the view is sent page 1.
					page = Integer.parseInt(object.getString("Msg"));
					String info = object.getString("jsonData");
					// A TypeToken keeps the ProductBean element type, which a plain List class
					// would lose through erasure.
					Type type = new TypeToken<List<ProductBean>>() {}.getType();
					list = new Gson().fromJson(info, type);
				} catch (JSONException e) {
					e.printStackTrace();
					if (getView() != null) {
						getView().closeLoading();
						getView().showProductListResult(null, 1);
					}
					return;
				}

				if (getView() == null) {
					return;
				}
				getView().closeLoading();
				getView().showProductListResult(list, page);
			}
		};
		// Subscribing starts the request; the user id is passed through AesUtils.AesString, and
		// the activity is handed to getObservable with the request.
		HttpRxObservable.getObservable(ApiUtils.getProductLibraryApi().getProdyctList(AesUtils.AesString(userId)), getActivity()).subscribe(httpRxObserver);
	}
}
