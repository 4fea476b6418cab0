// Stand-in for Umeng share's WeChat callback screen (com.umeng.socialize.weixin.view.WXCallbackActivity): hands the intent WeChat opened it with to the WeChat SDK, which calls onReq or onResp; these log WeChat's request or response and close.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null); // the app gives Umeng no WeChat app id; handleIntent reads none
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.i("WXCallbackActivity", "request type " + req.getType());
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i("WXCallbackActivity", "response type " + resp.getType() + " errCode " + resp.errCode);
        finish();
    }
}
