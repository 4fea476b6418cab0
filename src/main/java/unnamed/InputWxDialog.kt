/*
 * Dialog that inflates an input layout, collects trimmed text and hands it to a callback. Empty
 * input shows a toast and keeps the dialog open. Cancel only dismisses it.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.syterex.medicalapparatus.R
import com.lanrenia.common.GlobalApplication
import com.lanrenia.common.utils.ToastUtils
import com.lanrenia.common.utils.UIUtils

class InputWxDialog(context: Context) : AlertDialog(context) {
    private val mContext: Context = context

    fun showDialog(listener: ((wxNum: String) -> Unit)?) {

        val view = View.inflate(mContext, R.layout.dialog_wx_input, null)
        setView(view)
        setCancelable(true)
        // A transparent window background at full size leaves all visible styling to the inflated
        // layout.
        window?.setBackgroundDrawable(ColorDrawable(UIUtils.getColor(R.color.color_00000000)))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Each call inflates and attaches a new view, so repeated calls replace the earlier
        // content and its listeners.
        show()
        val et_code = view.findViewById<EditText>(R.id.et_code)
        val cancelView = view.findViewById<TextView>(R.id.tv_cancel)
        val sureView = view.findViewById<TextView>(R.id.tv_sure)
        cancelView.setOnClickListener {
            dismiss()
        }
        sureView.setOnClickListener {
            val wxNum = et_code.text.toString().trim()
            if (TextUtils.isEmpty(wxNum)) {
                ToastUtils.showToast(GlobalApplication.getContext(), "请输入微信号")
                return@setOnClickListener
            }
            // The dialog is dismissed before the callback runs, so the callback may open other UI.
            dismiss()
            listener?.invoke(wxNum)
        }
    }
}
