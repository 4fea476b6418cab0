/*
 * Serializable, as it sits in RedPacketOpenData's GetNoteList, which is itself Serializable.
 */
package com.syterex.medicalapparatus.bean

import java.io.Serializable

data class RedPacketNote(
    var RealName:String = "",
    var CreateTime:String = "",
    var HeadImg:String = "",
    var Money:String = ""
):Serializable
