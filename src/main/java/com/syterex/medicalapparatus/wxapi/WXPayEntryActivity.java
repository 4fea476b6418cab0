/*
 * Receives WeChat payment results. It registers itself as the event handler for the launching
 * intent and for any later intent, shows a toast for each known result code, and posts an
 * EventRefreshH5 on success. It closes itself after every response.
 */
package com.syterex.medicalapparatus.wxapi;

import android.content.Intent;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.eventbus.EventRefreshH5;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanrenia.common.GlobalApplication;
import com.lanrenia.common.base.BaseNewActivity;
import com.lanrenia.common.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseNewActivity implements IWXAPIEventHandler {
    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    private IWXAPI api;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // handleIntent dispatches the WeChat data carried by the intent to onReq or onResp on this
        // activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent return the newest payment callback rather
        // than the one that first launched the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // The codes follow the WeChat SDK: -2 means the user cancelled, -1 a general failure and 0
        // success; any other code shows no toast.
        if (resp.errCode == -2) {
            ToastUtils.showToast(GlobalApplication.getContext(), "取消支付");// 用户取消
        } else if (resp.errCode == -1) {
            ToastUtils.showToast(GlobalApplication.getContext(), "支付失败");
        } else if (resp.errCode == 0) {
            ToastUtils.showToast(GlobalApplication.getContext(), "支付成功");
            // Only a successful payment notifies subscribers, so screens listening for
            // EventRefreshH5 update after a completed payment.
            EventBus.getDefault().post(new EventRefreshH5());
        }
        // This runs for every result code, including unmatched ones.
        finish();
    }
}
