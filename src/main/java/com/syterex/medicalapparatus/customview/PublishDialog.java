/*
 * Builds a bottom sheet from dialog_publish and routes all seven buttons' clicks to one onClick,
 * which maps the view id to whichever listener the caller stored for it. The setters only store
 * listeners, so they may be called before or after the dialog is shown. Every click, whether or
 * not a listener was set, ends by dismissing the sheet.
 */
package com.syterex.medicalapparatus.customview;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.syterex.medicalapparatus.R;

/**
 * Publish sheet opened from the main tab bar: six buttons pinned to the bottom of the screen and
 * a close button. A tapped button runs the listener set for it, then the sheet closes.
 */
public class PublishDialog extends Dialog implements View.OnClickListener {

    /**
     * Read when a button is tapped, so a listener set again before a later show() replaces the
     * earlier one.
     */
    private View.OnClickListener articleListener;
    private View.OnClickListener bidListener;
    private View.OnClickListener productListener;
    private View.OnClickListener letterListener;
    private View.OnClickListener photoListener;
    private View.OnClickListener miniBlogListener;

    public PublishDialog(Activity activity) {
        super(activity, R.style.ActionSheetDialogStyle);
        setContentView(R.layout.dialog_publish);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Window attributes are changed after setContentView, with the dialog's window pinned to
        // the bottom edge, full screen width and only as tall as its content.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        // Each button, the close icon included, has this dialog as its click handler; which action
        // runs is decided in onClick by id.
        findViewById(R.id.publish_article_tv).setOnClickListener(this);
        findViewById(R.id.publish_bid_tv).setOnClickListener(this);
        findViewById(R.id.publish_product_tv).setOnClickListener(this);
        findViewById(R.id.publish_letter_tv).setOnClickListener(this);
        findViewById(R.id.publish_photo_tv).setOnClickListener(this);
        findViewById(R.id.publish_miniblog_tv).setOnClickListener(this);
        findViewById(R.id.publish_close_iv).setOnClickListener(this);
    }

    /** 关注设置 */
    public void setArticleBtnClickListener(View.OnClickListener listener) {
        articleListener = listener;
    }

    /** 发布需求 */
    public void setBidBtnClickListener(View.OnClickListener listener) {
        bidListener = listener;
    }

    /** 发布产品 */
    public void setProductBtnClickListener(View.OnClickListener listener) {
        productListener = listener;
    }

    /** 管理产品 */
    public void setLetterBtnClickListener(View.OnClickListener listener) {
        letterListener = listener;
    }

    /** 关于我们 */
    public void setPhotoBtnClickListener(View.OnClickListener listener) {
        photoListener = listener;
    }

    /** 意见反馈 */
    public void setMiniBlogBtnClickListener(View.OnClickListener listener) {
        miniBlogListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Stays null for the close icon and for any button whose setter has not been called.
        View.OnClickListener listener = null;
        switch (v.getId()) {
            case R.id.publish_article_tv:
                listener = articleListener;
                break;
            case R.id.publish_bid_tv:
                listener = bidListener;
                break;
            case R.id.publish_product_tv:
                listener = productListener;
                break;
            case R.id.publish_letter_tv:
                listener = letterListener;
                break;
            case R.id.publish_photo_tv:
                listener = photoListener;
                break;
            case R.id.publish_miniblog_tv:
                listener = miniBlogListener;
                break;
            default:
                // The close button only dismisses.
                break;
        }
        // For example tapping publish_bid_tv before setBidBtnClickListener finds bidListener null,
        // so nothing runs and the sheet just closes.
        if (listener != null) {
            listener.onClick(v);
        }
        // Dismiss comes after the listener, so the listener runs while the sheet is still showing.
        dismiss();
    }
}
