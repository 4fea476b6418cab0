/*
 * Sets text, icons, text size and click listeners on a fixed set of title bar views, found by id
 * under a root view. Content setters go through shown(), which looks the view up and makes it
 * visible before the value is set. So a view appears only once something is put in it. Listener
 * setters look the view up directly and leave visibility alone. Each setter returns this, so calls
 * can be chained.
 */
package com.syterex.medicalapparatus.utils;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syterex.medicalapparatus.R;

/**
 * Fills the title bar (layout_titlebar) found under the given root. Each content setter shows its
 * view; views never set stay as the layout has them (only the title shows). Calls chain.
 */
public class TitlebarBuildUtils {

    private final View root;

    public TitlebarBuildUtils(View titlebarRoot) {
        this.root = titlebarRoot;
    }

    public TitlebarBuildUtils setLeftIcon(int resId) {
        image(R.id.img_left).setImageResource(resId);
        return this;
    }

    public TitlebarBuildUtils setLeftText(String text) {
        text(R.id.tv_left).setText(text);
        return this;
    }

    /** Size in sp. */
    public TitlebarBuildUtils setLeftTextSize(int size) {
        // COMPLEX_UNIT_SP scales the size with the user's font setting, e.g. 16 stays 16 sp rather
        // than 16 px.
        text(R.id.tv_left).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public TitlebarBuildUtils setTitleText(String text) {
        text(R.id.tv_title).setText(text);
        return this;
    }

    public TitlebarBuildUtils setRightText(String text) {
        text(R.id.tv_right).setText(text);
        return this;
    }

    public TitlebarBuildUtils setRightIcon(int resId) {
        image(R.id.img_right).setImageResource(resId);
        return this;
    }

    public TitlebarBuildUtils setRight2Text(String text) {
        text(R.id.tv_right_2).setText(text);
        return this;
    }

    public TitlebarBuildUtils setLeftIconListening(View.OnClickListener listener) {
        root.findViewById(R.id.img_left).setOnClickListener(listener);
        return this;
    }

    public TitlebarBuildUtils setLeftTextListening(View.OnClickListener listener) {
        root.findViewById(R.id.tv_left).setOnClickListener(listener);
        return this;
    }

    public TitlebarBuildUtils setRightTextListening(View.OnClickListener listener) {
        root.findViewById(R.id.tv_right).setOnClickListener(listener);
        return this;
    }

    public TitlebarBuildUtils setRightIconListening(View.OnClickListener listener) {
        root.findViewById(R.id.img_right).setOnClickListener(listener);
        return this;
    }

    public TitlebarBuildUtils setRight2TextListening(View.OnClickListener listener) {
        root.findViewById(R.id.tv_right_2).setOnClickListener(listener);
        return this;
    }

    /**
     * Throws ClassCastException if the layout's view for this id is not a TextView.
     */
    private TextView text(int id) {
        return (TextView) shown(id);
    }

    private ImageView image(int id) {
        return (ImageView) shown(id);
    }

    /**
     * Throws NullPointerException when the root holds no view with this id, e.g. when it is not
     * the title bar's container.
     */
    private View shown(int id) {
        View view = root.findViewById(id);
        view.setVisibility(View.VISIBLE);
        return view;
    }
}
