package com.lanrenia.common.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout drawn on a rounded, solid-colour panel (the loading dialog's background).
 */
public class BackgroundLayout extends LinearLayout {

    private final GradientDrawable panel = new GradientDrawable();

    public BackgroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        panel.setShape(GradientDrawable.RECTANGLE);
        setBackground(panel);
    }

    public void setBaseColor(int color) {
        panel.setColor(color);
    }

    /**
     * @param radius corner radius in dp
     */
    public void setCornerRadius(float radius) {
        panel.setCornerRadius(radius * getResources().getDisplayMetrics().density);
    }
}
