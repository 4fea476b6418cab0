/*
 * Hides an activity's soft keyboard by passing a window token to the input method service.
 */
package com.lanrenia.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class AppUtils {

    /**
     * Hides the soft keyboard of the activity's window.
     */
    public static void hindSoftInputWindow(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // With no focused view, the decor view still carries the window's token, so the keyboard
        // can be closed either way.
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
