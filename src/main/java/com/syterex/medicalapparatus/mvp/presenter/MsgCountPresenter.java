package com.syterex.medicalapparatus.mvp.presenter;

import com.syterex.medicalapparatus.base.BasePresenter;
import com.syterex.medicalapparatus.http.Api.ApiUtils;
import com.syterex.medicalapparatus.http.exception.ApiException;
import com.syterex.medicalapparatus.http.observer.HttpRxObservable;
import com.syterex.medicalapparatus.http.observer.HttpRxObserver;
import com.syterex.medicalapparatus.mvp.iface.IStringView;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the message count and passes it to an IStringView as a string.
 */
public class MsgCountPresenter extends BasePresenter<IStringView, RxFragmentActivity> {

	private final String TAG = MsgCountPresenter.class.getSimpleName();

	private String msg = "";

	public MsgCountPresenter(IStringView view, RxFragmentActivity activity) {
		super(view, activity);
	}

	// 获取消息数量
	public void getMsgCount() {
		HttpRxObserver httpRxObserver = new HttpRxObserver(TAG + "getInfo") {
			@Override
			protected void onStart(Disposable d) {
				if (getView() != null) {
					getView().showLoading();
				}
			}

			@Override
			protected void onError(ApiException e) {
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
					// Here "jsonData" is a number, not a JSON string. For example, 5 is passed on
					// as "5".
					int info = object.getInt("jsonData");
					msg = info + "";
				} catch (JSONException e) {
					e.printStackTrace();
					msg = "";
				}

				// The view can detach while the request is in flight, so it is checked again
				// before updating it.
				if (getView() == null) {
					return;
				}
				getView().closeLoading();
				getView().showStringResult(msg);
			}
		};
		// With no view attached, the request is never sent.
		if (getView() == null) {
			return;
		}
		HttpRxObservable.getObservable(ApiUtils.getMsgCountApi().getCount(""), getActivity()).subscribe(httpRxObserver);
	}
}
