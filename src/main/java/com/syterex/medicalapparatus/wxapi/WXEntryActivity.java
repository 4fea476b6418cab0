/*
 * Passes each WeChat response unchanged to the Umeng WXCallbackActivity base, which performs the
 * actual callback handling.
 */
package com.syterex.medicalapparatus.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

    @Override
    public void onResp(BaseResp baseResp) {
        super.onResp(baseResp);
    }

}
