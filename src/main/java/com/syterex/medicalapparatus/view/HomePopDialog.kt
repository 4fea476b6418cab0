/*
 * Shows a full-screen pop-up that lists banners. Tapping one opens its target through
 * FunctionJumpUtils.jumpBanner and removes it from the list. The dialog closes once the list is
 * empty or when the cancel text is tapped.
 */
package com.syterex.medicalapparatus.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.syterex.medicalapparatus.R
import com.syterex.medicalapparatus.bean.BannerBean
import com.syterex.medicalapparatus.utils.FunctionJumpUtils
import com.lanrenia.common.utils.UIUtils

class HomePopDialog(context: Context) : AlertDialog(context) {
    private var mContext = context

    fun showDialog(data: List<BannerBean>) {
        val view = View.inflate(mContext, R.layout.dialog_home_pop, null)
        setView(view)
        // Back presses and outside taps do not close the dialog; only tv_cancel or emptying the
        // list does.
        setCancelable(false)
        // A transparent window background leaves only the inflated layout visible.
        window?.setBackgroundDrawable(ColorDrawable(UIUtils.getColor(R.color.color_00000000)))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        show()
        val tv_cancel = view.findViewById<TextView>(R.id.tv_cancel)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        val adapter = HomePopAdapter()
        recyclerView.adapter = adapter
        adapter.setNewData(data)
        adapter.setOnItemClickListener {adapter, view, position ->
            val bean = adapter.data[position] as BannerBean
            FunctionJumpUtils.jumpBanner(mContext,bean)
            // Because the item is removed after the jump, each banner can be opened only once per
            // showing.
            adapter.remove(position)
            if(adapter.data.isEmpty()){
                dismiss()
            }
        }
        tv_cancel.setOnClickListener { dismiss() }
    }

}
