package com.lanrenia.common.utils;

import android.content.Context;
import android.widget.Toast;

import com.lanrenia.common.GlobalApplication;

public class ToastUtils {

    /**
     * Shows a short toast; call on the main thread.
     */
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a short toast with the application's context; call on the main thread.
     */
    public static void showToast(String msg) {
        showToast(GlobalApplication.getContext(), msg);
    }
}
