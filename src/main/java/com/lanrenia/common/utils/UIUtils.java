package com.lanrenia.common.utils;

import android.support.v4.content.ContextCompat;

import com.lanrenia.common.GlobalApplication;

/**
 * Resource helpers that use the application's context.
 */
public class UIUtils {

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(GlobalApplication.getContext(), colorRes);
    }

    /**
     * Density-independent pixels to pixels, rounded.
     */
    public static int dip2px(float dp) {
        float density = GlobalApplication.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
