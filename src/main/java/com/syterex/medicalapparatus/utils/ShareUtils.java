/*
 * Shares a prepared web page link through Umeng to the WeChat target the user picks. The
 * constructor does all the work: it builds the rows with item(), wraps them in a focusable
 * PopupWindow and shows it at once. A row's click first closes the popup. Then, except on the
 * cancel row, it calls share(), whose callback reports the outcome with a toast.
 */
package com.syterex.medicalapparatus.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Share panel for a web page: constructing it opens a panel at the bottom of the anchor's window
 * with "微信好友" (WeChat friends), "朋友圈" (WeChat moments) and "取消"; a choice shares the page
 * through Umeng and closes the panel.
 */
public class ShareUtils {

    private final Activity activity;
    private final UMWeb web;
    private final PopupWindow popupWindow;

    public ShareUtils(Activity activity, UMWeb web, View anchor) {
        this.activity = activity;
        this.web = web;

        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.addView(item("微信好友", SHARE_MEDIA.WEIXIN));
        panel.addView(item("朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE));
        // A null platform marks the cancel row: clicking it only closes the panel.
        panel.addView(item("取消", null));

        // The final true makes the popup focusable, so it takes the back key and touches. With the
        // background drawable and setOutsideTouchable below, a touch outside closes it.
        popupWindow = new PopupWindow(panel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private TextView item(String text, final SHARE_MEDIA platform) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(0xFF333333);
        view.setGravity(Gravity.CENTER);
        // 14 dp converted to pixels with the screen density, e.g. 28 px at density 2.0, used above
        // and below the text.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, activity.getResources().getDisplayMetrics());
        view.setPadding(0, padding, 0, padding);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is closed before the share starts, so it is gone when the share screen
                // opens.
                popupWindow.dismiss();
                if (platform != null) {
                    share(platform);
                }
            }
        });
        return view;
    }

    private void share(SHARE_MEDIA platform) {
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtils.showToast(activity, "分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtils.showToast(activity, "分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtils.showToast(activity, "分享取消");
                    }
                })
                .share();
    }
}
