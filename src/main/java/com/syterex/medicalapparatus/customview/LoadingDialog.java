/*
 * A plain dialog whose content is a spinner built in code rather than from a layout; the caller
 * decides whether back can cancel it.
 */
package com.syterex.medicalapparatus.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * 功能：加载动画
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context, boolean cancelable) {
        super(context);
        this.setCancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be removed before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout loadingLayout = new LinearLayout(getContext());
        ProgressBar progressBar = new ProgressBar(getContext());
        // Sizes are raw pixels: a 125 px square with 100 px side margins and 20 px top and bottom
        // margins.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(125, 125);
        linearParams.setMargins(100, 20, 100, 20);
        progressBar.setLayoutParams(linearParams);
        loadingLayout.addView(progressBar);
        setContentView(loadingLayout);
    }
}
