/*
 * Styles a TextView as a small round badge when built: centred single-line white text at 10sp over
 * an oval filled with nim_unread_bubble.
 */
package com.syterex.medicalapparatus.uikit.common.ui.drop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.syterex.medicalapparatus.R;

/**
 * The unread-count bubble: white number centred on a red circle.
 */
public class DropFake extends TextView {

    /**
     * Only this two-argument constructor exists, so the view is meant to be built from XML
     * layouts.
     */
    public DropFake(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        GradientDrawable circle = new GradientDrawable();
        // OVAL fills the view's bounds, so the badge is a circle only when its width equals its
        // height.
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(ContextCompat.getColor(context, R.color.nim_unread_bubble));
        setBackground(circle);
    }
}
