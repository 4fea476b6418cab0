/*
 * Builds and shows three styles of AppCompat dialog from shared layouts: a confirm prompt with an
 * optional title and two buttons, a spinner loading box, and a download box with a progress bar.
 * Each method creates a new dialog and sets its content view before the findViewById lookups, so
 * those lookups resolve against that layout. It then fills the views and shows the dialog. Button
 * clicks in the confirm prompt go to an OnDialogClickListener, while the loading methods return
 * the dialog or the bar so the caller can update or close it.
 */
package com.lanrenia.common.base.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanrenia.common.R;
import com.lanrenia.common.utils.UIUtils;
import com.lanrenia.common.view.BackgroundLayout;
import com.lanrenia.common.view.BarView;
import com.lanrenia.common.view.SpinView;

/**
 * method desc : 基础dialog弹框
 */
public class DialogHelper {

    /**
     * 提示语 加 确定 取消的一套样式
     * @param context
     * @param contentHint
     * @param tvCancelBtnStr 取消字段 默认“取消”
     * @param tvOkBtnStr 确认字段 默认“确认”
     * @param l
     */
    public static void showConfirmDialog(Context context,boolean cancel,String title, String contentHint, String tvCancelBtnStr, String tvOkBtnStr, OnDialogClickListener l ){
        AppCompatDialog dialog = new AppCompatDialog(context, R.style.Theme_AppCompat_DayNight_Dialog_MinWidth);
        dialog.getDelegate().setLocalNightMode(0);
        // The title bar has to be removed before setContentView, because window features cannot be
        // requested once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancel);
        dialog.setContentView(R.layout.dialog_confirm_common);
        TextView tvTitle = dialog.findViewById(R.id.title);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the title view instead
        // of leaving a blank row.
        if (!TextUtils.isEmpty(title)){
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }else {
            tvTitle.setVisibility(View.GONE);
        }

        ((TextView)dialog.findViewById(R.id.tv_content)).setText(contentHint);
        Button confirm = dialog.findViewById(R.id.btn_confirm);
        String ok = tvOkBtnStr;
        // Null or empty button text falls back to the default label, and the cancel button below
        // follows the same rule.
        if (TextUtils.isEmpty(ok)) ok = "确认";
        confirm.setText(ok);
        // Confirm does not dismiss the dialog; the listener receives it and must close it itself.
        // l has to be non-null, since it is first used only when a button is clicked.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l.onClickConfirm(dialog);
            }
        });
        Button cancel1 = dialog.findViewById(R.id.btn_cancel);
        String cancelStr = tvCancelBtnStr;
        if (TextUtils.isEmpty(cancelStr)) cancelStr = "取消";

        cancel1.setText(cancelStr);
        cancel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses first and then notifies, so the listener gets a dialog that is
                // already closed.
                dialog.dismiss();
                l.onClickCancel(dialog);
            }
        });

        dialog.show();
    }

    /**
     * Shorthand that passes null for both labels, so the buttons show the defaults 确认 and 取消.
     */
    public static void showConfirmDialog(Context context, boolean cancel,String title, String str, OnDialogClickListener l){
        showConfirmDialog(context,cancel,title,str,null,null,l);
    }


    /**
     * 加载框
     *
     * @param context
     */
    public static AppCompatDialog showLoadingDialog(Context context) {

        AppCompatDialog dialog = new AppCompatDialog(context, R.style.Theme_AppCompat_DayNight_Dialog);
        // A zero ARGB color makes the window background transparent, and a dim of 0 leaves the
        // screen behind undarkened, so only the rounded BackgroundLayout shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setDimAmount(0f);
        // The back key can cancel the loading box, but taps outside it cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setContentView(R.layout.dialog_loading);

        //背景
        BackgroundLayout backgroundLayout = (BackgroundLayout) dialog.findViewById(R.id.background);
        backgroundLayout.setBaseColor(context.getResources().getColor(R.color.color_b1000000));
        backgroundLayout.setCornerRadius(10f);
        FrameLayout fl = dialog.findViewById(R.id.container);
        // The indicator is a 45dp square, converted to pixels before the layout params are built;
        // the spinner is added into the container frame of the shared loading layout.
        int w = UIUtils.dip2px(45);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(w, w);
        SpinView spinView = new SpinView(context);
        fl.addView(spinView, params);
        spinView.setAnimationSpeed(1.0f);
        TextView label = dialog.findViewById(R.id.label);

        label.setVisibility(View.VISIBLE);
        label.setText("正在加载中...");

        // Returned so the caller can dismiss it when loading ends.
        dialog.show();
        return dialog;
    }

    /**
     * 下载进度框
     *
     * @param context
     */
    public static BarView showLoadProgressDialog(Context context) {

        AppCompatDialog dialog = new AppCompatDialog(context, R.style.Theme_AppCompat_DayNight_Dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setDimAmount(0f);

        // Night mode is forced off for this dialog only, so it uses the light resources whatever
        // the app setting is.
        dialog.getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        dialog.setContentView(R.layout.dialog_loading);
        // Not cancelable, so neither the back key nor outside taps close the download box.
        dialog.setCancelable(false);

        //背景
        BackgroundLayout backgroundLayout = (BackgroundLayout) dialog.findViewById(R.id.background);
        backgroundLayout.setBaseColor(context.getResources().getColor(R.color.color_b1000000));
        backgroundLayout.setCornerRadius(10f);
        FrameLayout fl = dialog.findViewById(R.id.container);
        int w = UIUtils.dip2px(45);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(w, w);
        BarView linemView = new BarView(context);
        fl.addView(linemView, params);
        // With a max of 100, callers pass progress as a percentage; for example, 37 shows 37 of
        // 100.
        linemView.setMax(100);
        TextView label = dialog.findViewById(R.id.label);
        label.setVisibility(View.VISIBLE);
        label.setText("正在下载中...");

        dialog.show();

        // Only the bar is returned, for progress updates; the dialog reference is not handed back.
        return linemView;
    }

}
