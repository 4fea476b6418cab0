/*
 * Shows a bottom sheet with two choice rows and a cancel row, as wide as the screen and as tall as
 * its content. Callers register one listener per choice through setOnClickListener with a flag. A
 * tap on a choice runs that listener, if one is set, and then closes the dialog, while cancel only
 * closes it. The handlers read the listener fields at tap time, so listeners may be set after
 * construction.
 */
package com.syterex.medicalapparatus.customview;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syterex.medicalapparatus.R;

public class UploadImgDialog extends Dialog{

    private TextView mPicTextView;
    private TextView mPhotoTextView;
    private TextView mCancelTextView;

    public UploadImgDialog(@NonNull Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        initView(context);
    }

    private void initView(Context context) {
        setContentView(R.layout.view_upload_img);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        mPicTextView = (TextView)findViewById(R.id.pic_tv);
        mPhotoTextView = (TextView)findViewById(R.id.photo_tv);
        mCancelTextView = (TextView)findViewById(R.id.cancel_tv);


        mPicTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (topicListener != null)
                    topicListener.onClick(view);
                dismiss();
            }
        });

        mPhotoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (takephotoListener != null)
                    takephotoListener.onClick(view);
                dismiss();
            }
        });

        mCancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Taps outside the sheet do not close it.
        setCanceledOnTouchOutside(false);
    }

    private View.OnClickListener topicListener;
    private View.OnClickListener takephotoListener;

    /**
     * Flag 1 sets the listener for the pic_tv row and flag 2 the one for photo_tv; any other flag
     * changes nothing. Returning this allows chaining, e.g. new
     * UploadImgDialog(c).setOnClickListener(a, 1).setOnClickListener(b, 2).
     */
    public UploadImgDialog setOnClickListener(View.OnClickListener onClickListener, int flag) {
        if (flag == 1){
            topicListener =  onClickListener;
        } else if (flag == 2){
            takephotoListener = onClickListener;
        }
        return this;
    }

}
