/*
 * Serializable holder of counts and notes; GetNoteList defaults to null rather than empty, so
 * readers null-check it.
 */
package com.syterex.medicalapparatus.bean

import java.io.Serializable
import java.util.ArrayList

data class RedPacketOpenData(
    var HeadImg: String = "",
var RealName: String = "",
var RedPacket: String = "",
var TotalCount: Int = 0,
var SurplusCount: Int = 0,
var IsUnableOpen: Boolean = false,
var GetNoteList: ArrayList<RedPacketNote>? = null):Serializable
