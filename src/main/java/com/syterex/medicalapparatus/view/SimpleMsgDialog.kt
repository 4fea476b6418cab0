/*
 * Shows a full-screen message with one action button whose text the caller sets, plus an optional
 * cancel text. The button runs the callback and closes the dialog.
 */
package com.syterex.medicalapparatus.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.syterex.medicalapparatus.R
import com.lanrenia.common.utils.UIUtils

class SimpleMsgDialog(context: Context) : AlertDialog(context) {
    private var mContext = context

    /**
     *一个提示的Dialog
     * @param content  提示内容
     * @param buttonStr 按钮内容
     * @param listener 点击事件监听
     */
    fun showDialog(content: String, buttonStr: String, isShowCancel: Boolean = false, listener: (() -> Unit)?) {
        val view = View.inflate(mContext, R.layout.dialog_simple_msg, null)
        setView(view)
        // The dialog is not cancelable, so it closes only through tv_button or tv_cancel.
        setCancelable(false)
        window?.setBackgroundDrawable(ColorDrawable(UIUtils.getColor(R.color.color_00000000)))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        show()

        val tv_content = view.findViewById<TextView>(R.id.tv_content)
        val tv_button = view.findViewById<TextView>(R.id.tv_button)
        val tv_cancel = view.findViewById<TextView>(R.id.tv_cancel)
        tv_content.text = content
        tv_button.text = buttonStr
        tv_button.setOnClickListener {
            // The listener runs before dismiss. With a null listener, the button only closes the
            // dialog.
            listener?.invoke()
            dismiss()
        }
        tv_cancel.setOnClickListener { dismiss() }
        // tv_cancel is only ever made visible here, never hidden, so when isShowCancel is false it
        // keeps the visibility set by the layout.
        if (isShowCancel)tv_cancel.visibility = View.VISIBLE
    }

}
