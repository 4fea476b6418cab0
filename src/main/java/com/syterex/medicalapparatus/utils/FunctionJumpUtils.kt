/*
 * Routes a tapped banner to a screen chosen by its type. Types 0, 3 and 4 open a web page, type 1
 * opens product detail, type 2 opens company detail and type 5 opens the product library. Each
 * branch copies fields of the BannerBean into Intent extras and starts the activity from the given
 * context. Any other type value does nothing.
 */
package com.syterex.medicalapparatus.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import com.syterex.medicalapparatus.activity.CompanyDetialActivity
import com.syterex.medicalapparatus.activity.ProductDetialActivity
import com.syterex.medicalapparatus.activity.ProductLibraryActivity
import com.syterex.medicalapparatus.activity.WebBaseActivity
import com.syterex.medicalapparatus.app.MyApplication
import com.syterex.medicalapparatus.bean.BannerBean

class FunctionJumpUtils {

    companion object {
        fun jumpBanner(mContext: Context,bean : BannerBean) {
            when (bean.type) {
                0 -> {
                    // A type 0 banner without a link is ignored, so no blank web page opens.
                    if (TextUtils.isEmpty(bean.linkUrl)) {
                        return
                    }
                    Intent(mContext, WebBaseActivity::class.java)
                            .apply {
                                putExtra("title", bean.linkText)
                                putExtra("url", bean.linkUrl)
                            }.also {
                                mContext.startActivity(it)
                            }
                }
                1 -> {
                    Intent(mContext, ProductDetialActivity::class.java).apply {
                        putExtra("id", bean.proId)
                        putExtra("productName", bean.subject)
                        putExtra("companyName", bean.danwei_sc)
                        putExtra("companyUsername", bean.pcUsername)
                        putExtra("image", bean.imageUrl)
                    }.also {
                        mContext.startActivity(it)
                    }
                }
                2 -> {
                    Intent(mContext, CompanyDetialActivity::class.java).apply {
                        putExtra("companyusername",bean.pcUsername)
                        putExtra("companyName",bean.companyName)
                        // Only the first logo is passed on. comp_logo is split on '|', so
                        // "a.png|b.png" gives "a.png", and an empty value becomes an empty string.
                        putExtra("logo", if(TextUtils.isEmpty(bean.comp_logo))"" else bean.comp_logo.split(Regex("\\|"))[0])
                    }.also {
                        mContext.startActivity(it)
                    }
                }
                3 -> {
                    Intent(mContext,WebBaseActivity::class.java).apply {
                        // Type 3 opens the same web screen as type 0 but adds fixed share extras.
                        // Unlike type 0, it has no empty-link check.
                        putExtra("type","[分享]")
                        putExtra("sharetitle","快来抽奖吧")
                        putExtra("content","免费旅游，免费抽奖，截止日期4月14日")
                        putExtra("title",bean.linkText)
                        putExtra("url",bean.linkUrl)
                    }.also {
                        mContext.startActivity(it)
                    }
                }
                5 -> {
                    Intent(mContext, ProductLibraryActivity::class.java).apply {
                        // synthesizeId is fixed at 4, whatever the banner's fields hold.
                        putExtra("synthesizeId", 4)
                    }.also {
                        mContext.startActivity(it)
                    }
                }
                //跳转到礼包网页
                4 -> {
                    val baseUrl = "https://app.apparatus.example/"
                    // Relative links are joined to baseUrl and get the token. Absolute links get
                    // the token only when their host matches baseUrl's host, ignoring case. For
                    // example, "gift/1" becomes baseUrl + "gift/1?tt=" + TOKEN, while a link to
                    // another host is passed on unchanged.
                    var url= if( bean.linkUrl.startsWith("http")) {
                        if (Uri.parse(bean.linkUrl).host.equals(Uri.parse(baseUrl).host, ignoreCase = true)) "${bean.linkUrl}?tt="+MyApplication.TOKEN else bean.linkUrl
                    } else baseUrl+bean.linkUrl+"?tt="+MyApplication.TOKEN
                    Intent(mContext,WebBaseActivity::class.java).apply{
                        putExtra("title", "我的礼包")
                        putExtra("url", url)
                    }.also {
                        mContext.startActivity(it)
                    }
                }

            }

        }
    }


}
