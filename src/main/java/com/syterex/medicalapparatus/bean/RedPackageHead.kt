/*
 * Four defaulted properties; RedPacket is held as a String, not numeric.
 */
package com.syterex.medicalapparatus.bean

data class RedPackageHead(
    var HeadImg:String = "",
    var RealName:String = "",
    var RedPacket:String = "",
    var IsShowOpen:Boolean = false
)
