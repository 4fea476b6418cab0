// Stand-in for Umeng share's WeChat callback screen (com.umeng.socialize.weixin.view.WXCallbackActivity): logs WeChat's request or response and closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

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
