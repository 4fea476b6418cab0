/*
 * Shows a chat row for a ChangeWxAttachment request and lets the receiver refuse or accept it.
 * inflateContentView caches the attachment's type and phone fields and wires the click listeners.
 * bindContentView must run after it, because it chooses views by that cached type and by message
 * direction. For a pending received request, the status kept in the message's localExtension picks
 * the buttons or label: 1 is refused, 2 is accepted, and anything else is undecided. Refusing or
 * accepting saves that status locally, updates the views at once and posts an EventSendWXMsg
 * carrying a new reply attachment of type 1 or 2.
 */
package com.syterex.medicalapparatus.nim.session.viewholder

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.syterex.medicalapparatus.R
import com.syterex.medicalapparatus.nim.event.EventSendWXMsg
import com.syterex.medicalapparatus.nim.session.extension.ChangeWxAttachment
import com.syterex.medicalapparatus.uikit.business.session.viewholder.MsgViewHolderText
import com.syterex.medicalapparatus.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import com.lanrenia.common.GlobalApplication
import com.lanrenia.common.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import unnamed.InputWxDialog

class MsgViewHolderChangeWX(adapter: BaseMultiItemFetchLoadAdapter<*, *>?) : MsgViewHolderText(adapter), View.OnClickListener {
    private var tv_info: TextView? = null
    private var tv_wx: TextView? = null
    private var tv_refuse: TextView? = null
    private var tv_accept: TextView? = null
    private var tv_accepted: TextView? = null
    private var tv_refuseed: TextView? = null
    private var ll_wx_copy: LinearLayout? = null
    private var ll_dialog: LinearLayout? = null
    /**
     * Defaults to 0 until inflateContentView copies the attachment's type.
     */
    private var type: String = "0"
    private var attachment: ChangeWxAttachment? = null
    private var sendWxCode: String? = null
    private var receivePhone: String? = null


    override fun inflateContentView() {
        // Throws ClassCastException if the message carries any other attachment class.
        attachment = message.attachment as ChangeWxAttachment
        tv_info = findViewById<TextView>(R.id.tv_info)
        tv_wx = findViewById<TextView>(R.id.tv_wx)
        tv_refuse = findViewById<TextView>(R.id.tv_refuse)
        tv_accept = findViewById<TextView>(R.id.tv_accept)
        tv_accepted = findViewById<TextView>(R.id.tv_accepted)
        tv_refuseed = findViewById<TextView>(R.id.tv_refuseed)
        ll_wx_copy = findViewById<LinearLayout>(R.id.ll_wx_copy)
        ll_dialog = findViewById<LinearLayout>(R.id.ll_dialog)
        // Cached once here; bindContentView and onClick read these copies, not the attachment.
        type = attachment!!.type
        sendWxCode = attachment!!.sendPhone
        receivePhone = attachment!!.receivePhone
        tv_accept?.setOnClickListener(this)
        tv_refuse?.setOnClickListener(this)
        ll_wx_copy?.setOnClickListener(this)
    }

    /**
     * Each branch acts only on this holder's message; tv_accept defers to the dialog and changes
     * nothing until the dialog's callback runs.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_refuse -> {
                val map = HashMap<String, Any>()
                // Stored so that bindContentView, on later rebinds, shows the refused label
                // instead of the buttons.
                map["status"] = 1
                message.localExtension = map
                NIMClient.getService(MsgService::class.java).saveMessageToLocal(message, true)
                tv_accept?.visibility = View.GONE
                tv_refuse?.visibility = View.GONE
                tv_refuseed?.visibility = View.VISIBLE
                tv_accepted?.visibility = View.GONE
                // The reply keeps the request's sendPhone and leaves receivePhone at its empty
                // default.
                val wxAttachment = ChangeWxAttachment()
                wxAttachment.type = "1"
                wxAttachment.sendPhone = sendWxCode
                EventBus.getDefault().post(EventSendWXMsg(wxAttachment))
            }

            R.id.tv_accept -> showInputWxDialog()
            R.id.ll_wx_copy -> {
                val cmbCopy = tv_info?.context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies the same value the accepted row displays: receivePhone on received
                // messages, sendWxCode on sent ones.
                cmbCopy.text = if (isReceivedMessage) receivePhone else sendWxCode
                ToastUtils.showToast(GlobalApplication.getContext(), "复制成功")
            }
        }
    }

    private fun showInputWxDialog() {
        // The dialog borrows tv_info's context; if tv_info is null, no dialog is shown.
        tv_info?.let { it ->
            InputWxDialog(it.context).showDialog() {
                tv_accept?.visibility = View.GONE
                tv_refuse?.visibility = View.GONE
                tv_refuseed?.visibility = View.GONE
                tv_accepted?.visibility = View.VISIBLE
                // Status 2 makes later rebinds show the accepted label.
                val map = HashMap<String, Any>()
                map["status"] = 2
                message.localExtension = map
                NIMClient.getService(MsgService::class.java).saveMessageToLocal(message, true)
                val wxAttachment = ChangeWxAttachment()
                // Inside apply the three names resolve to the new attachment's properties, not
                // this holder's fields, so the dialog callback's value becomes the reply's
                // receivePhone.
                wxAttachment.apply {
                    type = "2"
                    sendPhone = sendWxCode
                    receivePhone = it
                }

                EventBus.getDefault().post(EventSendWXMsg(wxAttachment))
            }
        }
    }

    override fun getContentResId(): Int {
        return R.layout.adapter_nim_change_wx
    }

    override fun bindContentView() {
        // Values other than 0, 1 and 2 match no branch and leave the views untouched.
        when (type) {
            "0" ->//未处理
                if (isReceivedMessage) {
                    ll_dialog?.visibility = View.VISIBLE
                    tv_info?.visibility = View.GONE
                    ll_wx_copy?.visibility = View.GONE
                    ((message.localExtension as HashMap<String, Any>?)?.get("status") as Int?).let {
                        // A null localExtension or a missing status falls to else and shows both
                        // buttons; for example, status 1 hides both buttons and shows only
                        // tv_refuseed.
                        when (it) {
                            1 -> {
                                tv_accept?.visibility = View.GONE
                                tv_refuse?.visibility = View.GONE
                                tv_refuseed?.visibility = View.VISIBLE
                                tv_accepted?.visibility = View.GONE
                            }
                            2 -> {
                                tv_accept?.visibility = View.GONE
                                tv_refuse?.visibility = View.GONE
                                tv_refuseed?.visibility = View.GONE
                                tv_accepted?.visibility = View.VISIBLE
                            }
                            else -> {
                                tv_accept?.visibility = View.VISIBLE
                                tv_refuse?.visibility = View.VISIBLE
                                tv_refuseed?.visibility = View.GONE
                                tv_accepted?.visibility = View.GONE
                            }
                        }
                    }
                } else {
                    // The sender of a pending request sees only a fixed info text, with no
                    // buttons.
                    ll_dialog?.visibility = View.GONE
                    tv_info?.visibility = View.VISIBLE
                    ll_wx_copy?.visibility = View.GONE
                    tv_info?.text = "你发起了交换微信请求"
                }

            "1" -> {//拒绝
                // Both sides see text only; direction picks which sentence.
                ll_dialog?.visibility = View.GONE
                tv_info?.visibility = View.VISIBLE
                ll_wx_copy?.visibility = View.GONE
                if (isReceivedMessage) {
                    tv_info?.text = "对方拒绝你交换微信请求"
                } else {
                    tv_info?.text = "你拒绝了对方交换微信请求"
                }
            }
            "2" -> {//同意
                // The copy row replaces the info text; the displayed value follows the same
                // direction rule as the clipboard copy in onClick.
                ll_dialog?.visibility = View.GONE
                tv_info?.visibility = View.GONE
                ll_wx_copy?.visibility = View.VISIBLE
                if (isReceivedMessage) {
                    tv_wx?.text = "对方微信：" + receivePhone
                } else {
                    tv_wx?.text = "对方微信：" + sendWxCode
                }
            }
        }
    }

    override fun isShowBubble(): Boolean {
        return false
    }

    override fun isMiddleItem(): Boolean {
        // Reads attachment.type directly rather than the cached field, so a null attachment counts
        // as a middle item; only a received pending request is not a middle item.
        if (attachment?.type == "0" && isReceivedMessage) {
            return false
        }
        return true
    }

    override fun isShowHeadImage(): Boolean {
        // True exactly when isMiddleItem returns false, so the head image appears only on received
        // pending requests.
        return attachment?.type == "0" && isReceivedMessage
    }
}
