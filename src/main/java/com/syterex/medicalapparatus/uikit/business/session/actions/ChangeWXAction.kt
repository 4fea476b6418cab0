/*
 * Lets the user enter a contact code in an input dialog and sends it as a custom chat message. A
 * click opens the dialog, and its callback passes the entered text on to be wrapped in an
 * attachment and sent to the current session.
 */
package com.syterex.medicalapparatus.uikit.business.session.actions

import android.content.Context

import com.netease.nimlib.sdk.msg.MessageBuilder
import com.syterex.medicalapparatus.nim.session.extension.ChangeWxAttachment

import unnamed.InputWxDialog

/**
 * 联系方式
 */
class ChangeWXAction(private val context: Context, resouceId: Int, titleId: Int) : BaseAction(resouceId, titleId){

    override fun onClick() {
        showInputWxDialog()
    }

    private fun showInputWxDialog(){
        val wxInputDialog = InputWxDialog(context)
        wxInputDialog.showDialog {
            sendChangeWxMessage(it)
        }
    }

    private fun sendChangeWxMessage(code: String){
        val changeWxAttachment = ChangeWxAttachment()
        changeWxAttachment.type = "0"
        changeWxAttachment.sendPhone = code
        // account and sessionType are not declared here; they are inherited from BaseAction, which
        // sets the target session.
        val message = MessageBuilder.createCustomMessage(account, sessionType, changeWxAttachment)
        sendMessage(message)
    }
}
