/*
 * Fetches a user's contact list for an IUserListView. getLinkList builds an HttpRxObserver whose
 * callbacks drive the view, then subscribes it to the link-list request, which is built from the
 * user id passed through AesUtils.AesString. The view gets showLoading when the request starts.
 * When it ends, the view gets closeLoading and then showUserListResult with either the parsed list
 * or null. Each callback checks getView() for null first, so a detached view is skipped.
 */
package com.syterex.medicalapparatus.mvp.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syterex.medicalapparatus.base.BasePresenter;
import com.syterex.medicalapparatus.bean.UserInfoBean;
import com.syterex.medicalapparatus.http.Api.ApiUtils;
import com.syterex.medicalapparatus.http.exception.ApiException;
import com.syterex.medicalapparatus.http.observer.HttpRxObservable;
import com.syterex.medicalapparatus.http.observer.HttpRxObserver;
import com.syterex.medicalapparatus.mvp.iface.IUserListView;
import com.syterex.medicalapparatus.utils.AesUtils;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.trello.rxlifecycle2.components.RxActivity;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkListPresenter extends BasePresenter<IUserListView, RxActivity> {

	private final String TAG = LinkListPresenter.class.getSimpleName();

	/**
	 * Holds the result of the latest successful response; it is replaced on each success and set
	 * to null when the body is not valid JSON.
	 */
	private List<UserInfoBean> list;

	public LinkListPresenter(IUserListView view, RxActivity activity) {
		super(view, activity);
	}

	// 获取联系人列表
	public void getLinkList(String userId) {
		// An anonymous subclass, so its callbacks can reach getView() and the list field of this
		// presenter.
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
				// Null tells the view the request failed, the same value it gets when the response
				// body cannot be parsed.
				getView().showUserListResult(null);
			}

			@Override
			protected void onSuccess(Object s) {
				LogUtils.e(s.toString());
				try {
					// The body must be a JSON object with a "jsonData" field; getString yields
					// that field as text, and Gson decodes the text as a list.
					JSONObject object = new JSONObject(s.toString());
					String info = object.getString("jsonData");
					// A TypeToken is needed because List<UserInfoBean> loses its element type at
					// runtime through erasure, so Gson could not build UserInfoBean items from a
					// plain List.class.
					Type type = new TypeToken<List<UserInfoBean>>() {}.getType();
					list = new Gson().fromJson(info, type);
				} catch (JSONException e) {
					e.printStackTrace();
					list = null;
				}

				// Parsing runs before the view check, so the field is updated even when no view is
				// attached.
				if (getView() == null) {
					return;
				}
				getView().closeLoading();
				getView().showUserListResult(list);
			}
		};
		HttpRxObservable.getObservable(ApiUtils.getLinkListApi().getLinkList(AesUtils.AesString(userId)), getActivity()).subscribe(httpRxObserver);
	}
}
