/*
 * Logs a user in with two steps: an HTTP login request returns a user record, and that record's
 * NIM id and password are then passed to NimUIKit.login. On NIM success, the record is copied into
 * MyApplication's static fields and its two preference stores, the NIM credentials are saved
 * through Preferences, and notification settings are applied before the view gets
 * showLoginResult(bean). The bean and loginRequest fields are shared between the HTTP callback and
 * the NIM callback. HTTP or parse errors end with showLoginResult(null), while NIM failures close
 * loading and show a toast.
 */
package com.syterex.medicalapparatus.mvp.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.base.BasePresenter;
import com.syterex.medicalapparatus.bean.UserBean;
import com.syterex.medicalapparatus.http.Api.ApiUtils;
import com.syterex.medicalapparatus.http.exception.ApiException;
import com.syterex.medicalapparatus.http.observer.HttpRxObservable;
import com.syterex.medicalapparatus.http.observer.HttpRxObserver;
import com.syterex.medicalapparatus.mvp.iface.IUserView;
import com.syterex.medicalapparatus.nim.DemoCache;
import com.syterex.medicalapparatus.nim.config.preference.Preferences;
import com.syterex.medicalapparatus.nim.config.preference.UserPreferences;
import com.syterex.medicalapparatus.uikit.api.NimUIKit;
import com.syterex.medicalapparatus.utils.AesUtils;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;
import com.trello.rxlifecycle2.components.RxActivity;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter extends BasePresenter<IUserView, RxActivity> {

	private final String TAG = LoginPresenter.class.getSimpleName();

	/**
	 * Set by the HTTP success callback and read later inside the NIM callback, which sees whatever
	 * value the field holds when it runs.
	 */
	private UserBean bean;

	/**
	 * Non-null only while a NIM login is pending; every NIM callback clears it through
	 * onLoginDone.
	 */
	private AbortableFuture<LoginInfo> loginRequest;

	public LoginPresenter(IUserView view, RxActivity activity) {
		super(view, activity);
	}

	// 登录网易云通信即时通讯
	public void Login(String info) {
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
				getView().showLoginResult(null);
			}

			@Override
			protected void onSuccess(Object s) {
				try {
					// A malformed outer object and a malformed inner "jsonData" record both end in
					// the catch below, which reports "数据解析错误" (data parse error) and a null
					// result.
					JSONObject object = new JSONObject(s.toString());
					String info = object.getString("jsonData");
					bean = new Gson().fromJson(info, UserBean.class);
				} catch (JSONException | JsonSyntaxException e) {
					e.printStackTrace();
					if (getView() != null) {
						getView().closeLoading();
						getView().showToast("数据解析错误");
						getView().showLoginResult(null);
					}
					return;
				}

				// With no view attached, the NIM login is never started and no login state is
				// written.
				if (getView() == null) {
					return;
				}

				DemoCache.setAccount(bean.getNimID());
				// If an earlier NIM login is still pending, it is aborted and the field cleared
				// before the new request replaces it.
				if (loginRequest != null) {
					loginRequest.abort();
					onLoginDone();
				}

				// 登录
				LogUtils.e("login start");
				// The returned AbortableFuture is kept in loginRequest so that a later call can
				// abort it.
				loginRequest = NimUIKit.login(new LoginInfo(bean.getNimID(), bean.getNimPW()), new RequestCallback<LoginInfo>() {
					@Override
					public void onSuccess(LoginInfo param) {
						// 保存登录信息
						MyApplication.islogin = true;
						// In this flow, login state is written only here, after NIM has accepted
						// the credentials.
						MyApplication.TOKEN = bean.getToken();
						MyApplication.spUtilsInfo.putBoolean("islogin", true);
						MyApplication.spUtilsInfo.putString("token", bean.getToken());
						MyApplication.spUtilsInfo.putInt("userid", bean.getId());
						MyApplication.spUtilsInfo.putString("nimid", bean.getNimID());
						MyApplication.spUtilsInfo.putString("headimg", bean.getHeadImg());
						MyApplication.spUtilsInfo.putBoolean("isSetdaili", bean.getIsPerfectDL());
						MyApplication.spUtilsInfo.putString("company", bean.getCompany());
						MyApplication.spUtilsInfo.putString("compclass", bean.getCompClass());
						MyApplication.spUtilsInfo.putString("mobile", bean.getMobile());
						MyApplication.spUtilsInfo.putString("address", bean.getAddress());
						MyApplication.spUtilsInfo.putString("qq", bean.getQQNum());
						MyApplication.spUtilsInfo.putBoolean("isopen", bean.getIsOpen());
						MyApplication.spUtilsInfo.putString("wx", bean.getWeiXinNum());
						MyApplication.spUtilsInfo.putString("email", bean.getEmail());
						MyApplication.spUtilsInfo.putString("qianming", bean.getJieShao());
						MyApplication.spUtilsInfo.putString("linktel", bean.getLinkTel());
						// Province and city are joined with a comma into one value; for example,
						// province "A" and city "B" are stored as "A,B".
						MyApplication.spUtilsInfo.putString("area", bean.getProvince() + "," + bean.getCity());
						MyApplication.spUtilsInfo.putString("name", bean.getRealName());
						MyApplication.spUtilsInfo.putBoolean("IsPrimary", bean.getIsPrimary());
						MyApplication.spUtilsInfo.putString("username", bean.getPcUsername());
						MyApplication.spUtilsInfo.putString("accountname", bean.getAccountName());
						// The mobile number is also written to the separate spUtilsData store.
						MyApplication.spUtilsData.putString("mobile", bean.getMobile());

						// Stores the NIM id as the account and the NIM password as the token in
						// Preferences.
						saveLoginInfo(bean.getNimID(), bean.getNimPW());
						// 初始化消息提醒
						onLoginDone();
						initNotificationConfig();
						if (getView() != null) {
							getView().closeLoading();
							getView().showLoginResult(bean);
						}
					}

					@Override
					public void onFailed(int code) {
						LogUtils.e("login faild");
						onLoginDone();
						if (getView() != null) {
							getView().closeLoading();
						}
						// Codes 302 and 404 are shown as a wrong account or password. Any other
						// code is appended to the failure text; for example, 408 shows "登录失败:
						// 408".
						if (code == 302 || code == 404) {
							// This toast goes through ToastUtils with the activity rather than
							// through the view, so it appears even when no view is attached.
							ToastUtils.showToast(getActivity(), "账号或密码错误");
						} else {
							ToastUtils.showToast(getActivity(), "登录失败: " + code);
						}
					}

					@Override
					public void onException(Throwable exception) {
						LogUtils.e("login exception");
						onLoginDone();
						if (getView() != null) {
							getView().closeLoading();
							getView().showToast("登录失败");
						}
					}
				});
			}
		};
		// Starts the HTTP login with the info string passed through AesUtils.AesString; every
		// callback above runs only after this subscription.
		HttpRxObservable.getObservable(ApiUtils.getLoginApi().Login(AesUtils.AesString(info)), getActivity()).subscribe(httpRxObserver);
	}

	private void saveLoginInfo(final String account, final String token) {
		Preferences.saveUserAccount(account);
		Preferences.saveUserToken(token);
	}

	/**
	 * Applies the stored notification toggle, then the status-bar config. If UserPreferences has
	 * no config, DemoCache's config is used and saved back, so later calls find it.
	 */
	private void initNotificationConfig() {
		// 初始化消息提醒配置
		NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
		// 加载状态栏配置
		StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
		if (statusBarNotificationConfig == null) {
			statusBarNotificationConfig = DemoCache.getNotificationConfig();
			UserPreferences.setStatusConfig(statusBarNotificationConfig);
		}
		// 更新配置
		NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
	}

	private void onLoginDone() {
		loginRequest = null;
	}
}
