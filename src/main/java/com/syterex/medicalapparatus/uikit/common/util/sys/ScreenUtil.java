package com.syterex.medicalapparatus.uikit.common.util.sys;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels and dp conversion; filled by init at start (NimUIKit.init).
 */
public class ScreenUtil {

    public static int screenWidth;
    public static int screenHeight;

    private static float density;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
    }

    public static int dip2px(float dipValue) {
        return (int) (dipValue * density + 0.5f);
    }
}
