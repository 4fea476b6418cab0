/*
 * Loads company information for an ICompanyInfoView. getCompany subscribes an HttpRxObserver to
 * the company request, shows loading when the request starts, and when it ends closes loading and
 * passes either the decoded CompanyInfoBean or null to showCompanyResult. This presenter is typed
 * on a plain Activity, and getObservable is called with the request alone, without an activity
 * argument.
 */
package com.syterex.medicalapparatus.mvp.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.syterex.medicalapparatus.base.BasePresenter;
import com.syterex.medicalapparatus.bean.CompanyInfoBean;
import com.syterex.medicalapparatus.http.Api.ApiUtils;
import com.syterex.medicalapparatus.http.exception.ApiException;
import com.syterex.medicalapparatus.http.observer.HttpRxObservable;
import com.syterex.medicalapparatus.http.observer.HttpRxObserver;
import com.syterex.medicalapparatus.mvp.iface.ICompanyInfoView;
import com.syterex.medicalapparatus.utils.LogUtils;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCompanyPresenter extends BasePresenter<ICompanyInfoView, Activity> {

	private final String TAG = MyCompanyPresenter.class.getSimpleName();

	/**
	 * Holds the last decoded company record; it is reset to null when the body or its "jsonData"
	 * text fails to parse.
	 */
	private CompanyInfoBean bean;

	public MyCompanyPresenter(ICompanyInfoView view, Activity activity) {
		super(view, activity);
	}

	// 获取公司信息
	public void getCompany(String id) {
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
				// Null on an HTTP error matches the value sent after a parse failure, so the view
				// handles both cases alike.
				getView().showCompanyResult(null);
			}

			@Override
			protected void onSuccess(Object s) {
				LogUtils.e(s.toString());
				try {
					JSONObject object = new JSONObject(s.toString());
					// Catching JsonSyntaxException as well means a valid outer object with a
					// malformed inner record yields null instead of an uncaught exception.
					bean = new Gson().fromJson(object.getString("jsonData"), CompanyInfoBean.class);
				} catch (JSONException | JsonSyntaxException e) {
					e.printStackTrace();
					bean = null;
				}

				if (getView() == null) {
					return;
				}

				getView().closeLoading();
				getView().showCompanyResult(bean);
			}
		};
		HttpRxObservable.getObservable(ApiUtils.getMyCompanyApi().getCompany("")).subscribe(httpRxObserver);
	}
}
