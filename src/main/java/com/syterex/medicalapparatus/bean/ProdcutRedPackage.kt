/*
 * Holds display flags and info texts; each field has a default, so an instance can be built with
 * no arguments.
 */
package com.syterex.medicalapparatus.bean

data class ProdcutRedPackage(
    var show_button:Boolean = false,//是否显示前往推荐的按钮
    var button_isclick:Boolean = false,//按钮是否可点击
    var show_redpacket:Boolean = false,//分成是否不为0
    var show_certify:Boolean = false,//是否显示需要认证
    var show_unableget:Boolean = false,//是否显示不能领取
    var button_info:String = "",
    var certify_info:String = "",
    var unableget_info:String = ""
)
