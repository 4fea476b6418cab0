/*
 * Binds each RedPacketNote to an item_red_packet row, showing the avatar, the real name, the
 * amount with a 元 suffix, and the claim time formatted as a date string.
 */
package com.syterex.medicalapparatus.activity

import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syterex.medicalapparatus.R
import com.syterex.medicalapparatus.bean.RedPacketNote

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RedPacketAdapter : BaseQuickAdapter<RedPacketNote, BaseViewHolder>(R.layout.item_red_packet) {
    /**
     * One formatter instance is shared by every row this adapter binds.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
    override fun convert(holder: BaseViewHolder, bean: RedPacketNote) {
        val headImg = holder.getView<ImageView>(R.id.iv_head_img)
        val tvName = holder.getView<TextView>(R.id.tv_name)
        val tvTime = holder.getView<TextView>(R.id.tv_time)
        val tvPrice = holder.getView<TextView>(R.id.tv_price)

        val options = RequestOptions.centerCropTransform()
        Glide.with(mContext).load(bean.HeadImg).apply(options).into(headImg)

        tvName.text = bean.RealName
        tvPrice.text = "${bean.Money}元"

        val value = bean.CreateTime
        // CreateTime wraps a millisecond count. For "/Date(1500000000000)/", dropping the first
        // six and last two characters leaves 1500000000000, which is then formatted. A value that
        // is too short or not numeric throws at this step.
        val substring = value.substring(6, value.length - 2)
        val dataTime = sdf.format(Date(substring.toLong()))
        tvTime.text = dataTime
    }
}
