// Stand-in for Umeng share (com.umeng.socialize.ShareAction): WeChat can't be reached, so share() logs the page and reports success to the listener.
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Here onStart and onResult both run synchronously inside share(), while Umeng calls onResult
     * only once WeChat hands control back to the app.
     */
    public void share() {
        Log.i("ShareAction", activity.getClass().getSimpleName() + " shared to " + platform + ": " + media);
        if (listener != null) {
            listener.onStart(platform);
            listener.onResult(platform);
        }
    }
}
