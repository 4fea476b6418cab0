/*
 * Shows a full-screen dialog with a sender's name and avatar taken from a RedPackageHead. Tapping
 * the background runs the callback and closes the dialog, while tapping the close icon only closes
 * it.
 */
package com.syterex.medicalapparatus.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.syterex.medicalapparatus.R
import com.syterex.medicalapparatus.bean.RedPackageHead
import com.lanrenia.common.utils.UIUtils

class RedPacketOpenDialog(context: Context) : AlertDialog(context) {
    private var mContext = context


    fun showDialog(bean: RedPackageHead, listener: (() -> Unit)?) {
        val view = View.inflate(mContext, R.layout.dialog_redpacket_open, null)
        setView(view)
        // Back presses and outside taps are ignored, so iv_bg and iv_close are the only ways out.
        setCancelable(false)
        window?.setBackgroundDrawable(ColorDrawable(UIUtils.getColor(R.color.color_00000000)))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        show()

        val iv_bg = view.findViewById<ImageView>(R.id.iv_bg)
        val iv_company = view.findViewById<ImageView>(R.id.iv_company)
        val iv_close = view.findViewById<ImageView>(R.id.iv_close)
        val tv_name = view.findViewById<TextView>(R.id.tv_company)


        iv_bg.setOnClickListener {
            listener?.invoke()
            dismiss()
        }
        iv_close.setOnClickListener { dismiss() }
        // The views are filled after show(). This works because they come from the view inflated
        // above, not from the dialog's own lookup.
        tv_name.text = bean.RealName
        // The avatar is center-cropped to fill iv_company.
        val options = RequestOptions.centerCropTransform()
        Glide.with(context)
                .load(bean.HeadImg)
                .apply(options).into(iv_company)


    }

}
