/*
 * Shows an opened red packet passed in as the serializable "bean" extra. It displays the sender's
 * avatar and title, the amount, a claimed/total count, and the list of claim notes rendered by
 * RedPacketAdapter. A separate link opens WebBaseActivity on the wallet page, with the current
 * token appended to the URL.
 */
package com.syterex.medicalapparatus.activity

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.syterex.medicalapparatus.R
import com.syterex.medicalapparatus.app.MyApplication
import com.syterex.medicalapparatus.bean.RedPacketOpenData
import com.lanrenia.common.base.BaseNewActivity

import kotlinx.android.synthetic.main.activity_red_packet_open.*

class RedPacketOpenActivity : BaseNewActivity() {
    private val adapter: RedPacketAdapter by lazy { RedPacketAdapter() }

    val options = RequestOptions.centerCropTransform()
    private var bean: RedPacketOpenData? = null
    override fun initView() {
        super.initView()
        // If the extra is missing, the header and the list stay empty, but the wallet link below
        // is still wired.
        bean = intent.getSerializableExtra("bean") as RedPacketOpenData?
        bean?.let {
            Glide.with(mContext).load(it.HeadImg).apply(options).into(iv_head)
            tv_name.text = "${it.RealName}的红包"
            tv_price.text = it.RedPacket
            // The claimed count is derived: TotalCount 10 and SurplusCount 3 show 已领取7/10个.
            tv_count.text = "已领取${it.TotalCount - it.SurplusCount}/${it.TotalCount}个"

            initAdapter(it)
        }
        tv_jump_packet.setOnClickListener {
            val intent = Intent(mContext, WebBaseActivity::class.java)
            intent.putExtra("title", "我的钱包")
            // MyApplication.TOKEN is read when the link is clicked, so the URL carries the token's
            // value at that moment.
            intent.putExtra("url", "https://app.wallet-host.example/wallet/mywallet?tt=${MyApplication.TOKEN}")
            mContext.startActivity(intent)
        }
    }

    private fun initAdapter(bean: RedPacketOpenData) {
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        // setNewData replaces whatever list the adapter held before.
        adapter.setNewData(bean.GetNoteList)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_red_packet_open
    }

    override fun isUseTransparencyBar(): Boolean {
        return true
    }
}
