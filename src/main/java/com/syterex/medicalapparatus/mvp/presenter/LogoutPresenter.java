/*
 * Sends a logout request for a user id passed through AesUtils.AesString and reports the server's
 * "Msg" text to an IStringView. Loading is shown when the request starts and closed when it ends.
 * An HTTP error shows a toast and delivers null, and a body without a readable "Msg" also delivers
 * null.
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
import com.trello.rxlifecycle2.components.RxActivity;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutPresenter extends BasePresenter<IStringView, RxActivity> {

	private final String TAG = LogoutPresenter.class.getSimpleName();

	/**
	 * Keeps the last response message; it becomes null when a response body is not JSON or lacks
	 * "Msg", and an HTTP error leaves it unchanged.
	 */
	private String Msg;

	public LogoutPresenter(IStringView view, RxActivity activity) {
		super(view, activity);
	}

	// 退出登录
	public void Logout(String Id) {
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
				getView().showStringResult(null);
			}

			@Override
			protected void onSuccess(Object s) {
				LogUtils.e(s.toString());
				try {
					JSONObject object = new JSONObject(s.toString());
					Msg = object.getString("Msg");
				} catch (JSONException e) {
					e.printStackTrace();
					Msg = null;
				}

				// The message is parsed before the view check, so the field is updated even when
				// the view has gone.
				if (getView() == null) {
					return;
				}
				getView().closeLoading();
				getView().showStringResult(Msg);
			}
		};
		HttpRxObservable.getObservable(ApiUtils.getLogoutApi().Logout(AesUtils.AesString(Id)), getActivity()).subscribe(httpRxObserver);
	}
}
