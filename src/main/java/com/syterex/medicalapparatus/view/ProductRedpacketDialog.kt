/*
 * Shows a full-screen dialog with a close icon and a share icon, and calls the supplied callback
 * only when share is tapped.
 */
package com.syterex.medicalapparatus.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.syterex.medicalapparatus.R
import com.lanrenia.common.utils.UIUtils

class ProductRedpacketDialog(context: Context) : AlertDialog(context) {
    private var mContext = context


    fun showDialog(listener: (() -> Unit)?) {
        val view = View.inflate(mContext, R.layout.dialog_product_redpacket, null)
        setView(view)
        // The dialog is not cancelable, so it leaves the screen only through one of the two icons.
        setCancelable(false)
        window?.setBackgroundDrawable(ColorDrawable(UIUtils.getColor(R.color.color_00000000)))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        show()

        val iv_colse = view.findViewById<ImageView>(R.id.iv_colse)
        val iv_share = view.findViewById<ImageView>(R.id.iv_share)

        iv_colse.setOnClickListener { dismiss() }
        iv_share.setOnClickListener {
            // Here the dialog is dismissed before the listener runs, the reverse of the order used
            // in the other dialogs.
            dismiss()
            listener?.invoke()
        }


    }

}
