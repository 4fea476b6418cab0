/*
 * Shows a centered confirm dialog with a message and OK and cancel buttons, sized to 90% of the
 * screen width and 90% opaque. Listeners are picked by the OK or CANCEL constant, and either
 * button runs its listener (if set) and then always dismisses the dialog. The context passed in
 * must be an Activity, because its window manager supplies the screen size.
 */
package com.syterex.medicalapparatus.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syterex.medicalapparatus.R;

public class MyDialog extends Dialog {

    // 取消
    public final static int CANCEL = 0;
    // 确定
    public final static int OK = 1;

    private TextView dialog_message;
    private TextView bt_cancel;
    private TextView bt_commit;


    private View.OnClickListener commitListener;// 提交监听
    private View.OnClickListener cancelListener;// 取消监听

    public MyDialog(Context context) {
        // 将dialog的ui设置放到style文件夹里
        super(context, R.style.DialogNoBg);
        // 初始化所有控件
        initView(context);
    }

    // 设置dialog文字
    public MyDialog setMessageText(String cc) {
        // Null or empty text is ignored, so the layout's default message stays.
        if (!TextUtils.isEmpty(cc)) {
            dialog_message.setText(cc);
        }
        return this;
    }

    public MyDialog setOkText(String cc) {
        if (!TextUtils.isEmpty(cc)) {
            bt_commit.setText(cc);
        }
        return this;
    }

    public MyDialog setCancelText(String cc) {
        if (!TextUtils.isEmpty(cc)) {
            bt_cancel.setText(cc);
        }
        return this;
    }


    /**
     * The context argument is not used; the dialog is shown only if it is not already visible.
     */
    public MyDialog show(Context context) {
        if (!isShowing()) {
            show();
        }
        return this;
    }

    private void initView(final Context context) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.view_mydialog);
        dialog_message = (TextView) findViewById(R.id.mydialog_msg_tv);
        bt_cancel = (TextView) findViewById(R.id.mydialog_cancel_tv);
        bt_commit = (TextView) findViewById(R.id.mydialog_ok_tv);

        // The listener runs before dismiss(), so it still sees the dialog open; a null listener
        // just closes it.
        bt_commit.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View v) {
                if (commitListener != null) {

                    commitListener.onClick(v);
                }
                dismiss();
            }
        });

        bt_cancel.setOnClickListener(new android.view.View.OnClickListener() {


            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                dismiss();
            }
        });

        // 设置显示位置
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics(); // 获取屏幕宽、高用
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(d); // 获取屏幕尺寸

        // For example, a 1080 px wide screen gives a 972 px wide dialog.
        lp.width = (int) (d.widthPixels * 0.9); // 宽度设置为屏幕的0.9

        lp.alpha = 0.9f; // 透明度

        dialogWindow.setAttributes(lp);
        // Tapping outside does not close it, so only the two buttons close the dialog.
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * Any direction other than OK or CANCEL is ignored, and a later call with the same direction
     * replaces the earlier listener.
     */
    public MyDialog setOnClickListener(View.OnClickListener listener, int direction) {
        if (direction == OK) {
            this.commitListener = listener;
        } else if (direction == CANCEL) {
            this.cancelListener = listener;
        }

        return this;
    }

}
