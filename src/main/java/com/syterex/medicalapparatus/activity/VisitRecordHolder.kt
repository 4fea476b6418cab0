/*
 * Fills one visit-record row from a VisitBean.JsonData. It shows an unread dot, the red-packet
 * amount and contact phone when a red packet was claimed, the visitor name, the visited product,
 * the relative visit time and a circular avatar. Views are reached through synthetic accessors on
 * containerView, cached in a sparse array.
 */
package com.syterex.medicalapparatus.activity

import android.text.Html
import android.text.TextUtils
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.syterex.medicalapparatus.R
import com.syterex.medicalapparatus.bean.VisitBean
import com.syterex.medicalapparatus.utils.TimeUtils
import com.lanrenia.common.base.BaseHolder

import java.util.Date

import kotlinx.android.extensions.CacheImplementation
import kotlinx.android.extensions.ContainerOptions
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_visit_record.*

@ContainerOptions(cache = CacheImplementation.SPARSE_ARRAY)
class VisitRecordHolder(view : View, override val containerView: View? = view) : BaseHolder<VisitBean.JsonData>(view), LayoutContainer {
    override fun refreshView(data: VisitBean.JsonData?) {
        super.refreshView(data)
        // Both child click targets are registered before the null check, so this happens on every
        // bind, even when data is null.
        addOnClickListener(R.id.content)
        addOnClickListener(R.id.tv_phone)
        if (data != null) {
            // INVISIBLE rather than GONE keeps the dot's space, so the row layout does not shift
            // between read and unread items.
            red.visibility = if (data.IsLook) View.INVISIBLE else View.VISIBLE
            // Every red-packet-related view is set in both branches, so a recycled row never keeps
            // an earlier item's phone or amount visible.
            if (data.isRedpacket) {
                iv_red_packet.visibility = View.VISIBLE
                tv_red_price.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(data.money)) {
                    tv_red_price.text = "领取了红包：${data.money}元"
                } else {
                    tv_red_price.text = ""
                }
                //电话号码
                val info = data.userInfo
                if (!TextUtils.isEmpty(info.linkTel)) {
                    tv_phone.visibility = View.VISIBLE
                    val linkTel = data.userInfo.linkTel
                    var linkTe = linkTel
                    // When the value contains "|", only the second segment is shown: "a|b" and
                    // "a|b|c" both display b.
                    if (linkTel.contains("|")) {
                        linkTe = linkTel.split("|")[1]
                    }
                    // Html.fromHtml renders the number in the given blue color after the 电话 label.
                    tv_phone.text = Html.fromHtml("电话：<font color='#0888ff'>${linkTe}</font>")
                } else {
                    tv_phone.visibility = View.GONE
                }
            } else {
                iv_red_packet.visibility = View.GONE
                tv_phone.visibility = View.GONE
                tv_red_price.visibility = View.GONE
            }

            //名称
            val userinfo = data.userInfo
            val realName = userinfo.realName
            item_nickname_tv.text = if (TextUtils.isEmpty(realName)) "" else realName
            //用户访问的内容
            val f_proname = data.f_proname
            productName.text = if (TextUtils.isEmpty(f_proname)) "" else "访问了: $f_proname"
            //时间
            val addTime = data.addTime
            if (!TextUtils.isEmpty(addTime)) {
                try {
                    // Uses the same wrapped-millisecond format as the red packet list:
                    // "/Date(1500000000000)/" yields 1500000000000. Any parse failure is caught,
                    // and an empty addTime skips this block; in both cases the view keeps whatever
                    // text it already had.
                    val substring = addTime.substring(6, addTime.length - 2)
                    val dataTime = TimeUtils.twoDateDistance(Date(substring.toLong()))
                    item_time_tv.text = dataTime
                } catch (e: Exception) {

                }
            }
            //头像
            val options = RequestOptions.circleCropTransform().placeholder(R.mipmap.icon_user_defult)
            // The placeholder shows the default user icon until the avatar loads.
            Glide.with(mContext).load(userinfo.headImg).apply(options).into(item_userphoto_img)

        }
    }

}
