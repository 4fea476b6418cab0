/*
 * Asks the user to confirm in a full-screen dialog and runs the supplied callback only on confirm.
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

class LogOffDialog(context: Context) : AlertDialog(context) {
    private var mContext = context
    fun showDialog(listener:(()->Unit)?) {
        val view = View.inflate(mContext, R.layout.dialog_log_off, null)
        setView(view)
        // The dialog is cancelable, so a back press or an outside tap closes it without calling
        // the listener, just like tv_cancel.
        setCancelable(true)
        window?.setBackgroundDrawable(ColorDrawable(UIUtils.getColor(R.color.color_00000000)))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        show()
        val tv_cancel = view.findViewById<TextView>(R.id.tv_cancel)
        val tv_confirm = view.findViewById<TextView>(R.id.tv_comfirm)
        tv_cancel.setOnClickListener { dismiss() }
        tv_confirm.setOnClickListener {
            // The listener runs before dismiss. With a null listener, confirm just closes the
            // dialog.
            listener?.invoke()
            dismiss()
        }
    }


}
