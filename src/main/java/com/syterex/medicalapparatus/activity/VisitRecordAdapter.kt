/*
 * Renders visit records by creating a VisitRecordHolder for each row and letting that holder fill
 * itself from each JsonData item.
 */
package com.syterex.medicalapparatus.activity

import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.syterex.medicalapparatus.R
import com.syterex.medicalapparatus.bean.VisitBean

class VisitRecordAdapter : BaseQuickAdapter<VisitBean.JsonData, VisitRecordHolder>(R.layout.item_visit_record) {
    override fun convert(helper: VisitRecordHolder?, item: VisitBean.JsonData?) {
        helper?.setData(item)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): VisitRecordHolder {
        // Inflating with a null parent means the layout params from the item root are not applied.
        val view: View = View.inflate(mContext, R.layout.item_visit_record, null)
        return VisitRecordHolder(view)
    }
}
