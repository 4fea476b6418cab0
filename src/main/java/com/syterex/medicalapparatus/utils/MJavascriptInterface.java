package com.syterex.medicalapparatus.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Object the web pages call: registered as "showImage" (page images open full screen) and as
 * "finishH5" (the page closes its screen). JavaScript calls arrive off the main thread, so both
 * hand over to it.
 */
public class MJavascriptInterface {

    private final Activity activity;

    public MJavascriptInterface(Activity activity) {
        this.activity = activity;
    }

    /** Shows the image at url full screen; a tap closes it. */
    @JavascriptInterface
    public void openImage(final String url) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                ImageView imageView = new ImageView(activity);
                imageView.setBackgroundColor(Color.BLACK);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(imageView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                Glide.with(activity).load(url).into(imageView);
                dialog.show();
            }
        });
    }

    /** Closes the screen showing the page. */
    @JavascriptInterface
    public void finishH5() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }
}
