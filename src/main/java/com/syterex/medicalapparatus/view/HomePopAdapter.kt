/*
 * Binds banner items for the home pop-up list, one row per BannerBean.
 */
package com.syterex.medicalapparatus.view

import android.text.Html
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syterex.medicalapparatus.R
import com.syterex.medicalapparatus.bean.BannerBean

class HomePopAdapter : BaseQuickAdapter<BannerBean,BaseViewHolder>(R.layout.item_home_pop) {

    override fun convert(holder: BaseViewHolder, bean: BannerBean) {
        // linkText is parsed as HTML, so any markup in it renders as styled text instead of
        // showing as tags.
        holder.getView<TextView>(R.id.tv_desc).text = Html.fromHtml(bean.linkText)
    }

}
