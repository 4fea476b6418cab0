/*
 * Builds an alert dialog from a custom layout with a title, a scrollable message, an optional link
 * and up to two buttons, configured through chained setters before show() is called. The setters
 * write straight into the inflated views, so they also take effect once the dialog is visible.
 * show() creates the AlertDialog once and reuses it, and dismiss() and cancel() do nothing until
 * show() has run. Button clicks run the matching listener and then close the dialog, unless
 * dealDismissOwn() was called, in which case closing is left to the caller.
 */
package com.syterex.medicalapparatus.customview;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.syterex.medicalapparatus.R;

public class MessageDialog extends AlertDialog.Builder implements View.OnClickListener {
    /**
     * When true, onClick only runs the listener and leaves the dialog open; it is set by
     * dealDismissOwn().
     */
    boolean dealDismissByUser = false;

    TextView btn_left;
    TextView btn_right;
    TextView tv_title;
    public TextView tv_msg;
    public TextView tv_link;
    View line;
    BtnLeftListener btnLeftListener;
    BtnRightListener btnRightListener;
    BtnLinkListener btnLinkListener;

    public MessageDialog(Context context) {
        super(context);
        // The view must be attached with setView before create() runs in show(), so it is inflated
        // here and all later setters work on this same view tree.
        View view = View.inflate(context, R.layout.dialog_show_message, null);
        setView(view);
        tv_title = view.findViewById(com.lanrenia.common.R.id.tv_title);
        tv_msg = view.findViewById(R.id.tv_msg);
        tv_link = view.findViewById(R.id.tv_link);
        tv_msg.setMovementMethod(ScrollingMovementMethod.getInstance());

        btn_left = view.findViewById(R.id.btn_left);
        btn_right = view.findViewById(R.id.btn_right);
        line = view.findViewById(R.id.line);

        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
    }

    /**
     * Only the divider between the buttons is hidden; which buttons appear still depends on
     * setLeft and setRight.
     */
    public MessageDialog isSingleBtn() {
        line.setVisibility(View.GONE);
        return this;
    }

    public MessageDialog setTitle(String title) {
        tv_title.setText(title);
        tv_title.setVisibility(View.VISIBLE);
        return this;
    }

    public MessageDialog setMsg(CharSequence msg) {
        tv_msg.setText(msg);
        return this;
    }

    public MessageDialog setLink(CharSequence link) {
        tv_link.setText(link);
        tv_link.setVisibility(View.VISIBLE);
        // The listener field is read at click time, so setBtnLinkListener may be called before or
        // after setLink.
        tv_link.setOnClickListener(view -> {
            if (btnLinkListener != null) {
                btnLinkListener.onBtnLinkClick();
            }
        });
        return this;
    }

    public MessageDialog dealDismissOwn() {
        dealDismissByUser = true;
        return this;
    }

    public MessageDialog setMsgGrivaty(int grivaty) {
        tv_msg.setGravity(grivaty);
        return this;
    }

    public MessageDialog setLeft(String left) {
        // A button is made visible only for non-empty text; its label is parsed as HTML, so markup
        // such as bold tags is rendered in the button.
        if (!TextUtils.isEmpty(left)) {
            btn_left.setVisibility(View.VISIBLE);
        }
        Spanned fromHtml = Html.fromHtml(left);
        btn_left.setText(fromHtml);
        return this;
    }

    public MessageDialog setRight(String right) {
        if (!TextUtils.isEmpty(right)) {
            btn_right.setVisibility(View.VISIBLE);
        }
        Spanned fromHtml = Html.fromHtml(right);
        btn_right.setText(fromHtml);
        return this;
    }

    public MessageDialog setBtnLeftListener(BtnLeftListener btnLeftListener) {
        this.btnLeftListener = btnLeftListener;
        return this;
    }

    public MessageDialog setBtnRightListener(BtnRightListener btnRightListener) {
        this.btnRightListener = btnRightListener;
        return this;
    }

    public MessageDialog setBtnLinkListener(BtnLinkListener btnLinkListener) {
        this.btnLinkListener = btnLinkListener;
        return this;
    }

    /**
     * Null until the first show(); dismiss() and cancel() check for this and for isShowing, so
     * calling them early or twice has no effect.
     */
    private AlertDialog alertDialog;

    public void dismiss() {
        if (null != alertDialog && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    public void cancel() {
        if (null != alertDialog && alertDialog.isShowing()) {
            alertDialog.cancel();
        }
    }

    /**
     * create() runs only on the first call, which keeps later calls on the same dialog and
     * listeners. The window background is made transparent after showing, so the layout's own
     * background is what the user sees.
     */
    public AlertDialog show() {
        if (null == alertDialog) {
            alertDialog = create();
        }
        if (null != alertDialog && !alertDialog.isShowing()) {
            alertDialog.show();
        }

        final Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.transparent);
        return alertDialog;
    }

    /**
     * Both buttons share this handler and are told apart by view id; e.g. a tap on btn_right runs
     * onBtnRightClick, then dismiss() unless dealDismissOwn() was set.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            if (null != btnLeftListener) {
                btnLeftListener.onBtnLeftClick();
            }
        } else if (id == R.id.btn_right) {
            if (null != btnRightListener) {
                btnRightListener.onBtnRightClick();
            }
        }
        if (!dealDismissByUser) {
            dismiss();
        }
    }

    public interface BtnLinkListener {
        void onBtnLinkClick();
    }


    public interface BtnLeftListener {
        void onBtnLeftClick();
    }

    public interface BtnRightListener {
        void onBtnRightClick();
    }
}
