/*
 * Carries a type code and two phone fields for a custom chat attachment and copies them to and
 * from JSON under matching keys.
 */
package com.syterex.medicalapparatus.nim.session.extension

import com.alibaba.fastjson.JSONObject

class ChangeWxAttachment : CustomAttachment(9) {

    var sendPhone: String? = ""
    var receivePhone: String? = ""
    var type: String = ""


    override fun parseData(data: JSONObject) {
        try {
            // A missing type key throws here, so both phone fields also keep their old values.
            type = data.getString("type")
            sendPhone = data.getString("sendPhone")
            receivePhone = data.getString("receivePhone")
        } catch (e: Exception) {
            // missing or malformed fields keep the previous values
        }
    }

    override fun packData(): JSONObject? {
        val json = JSONObject()
        json.put("sendPhone", sendPhone)
        json.put("receivePhone", receivePhone)
        json.put("type", type)
        return json
    }
}
