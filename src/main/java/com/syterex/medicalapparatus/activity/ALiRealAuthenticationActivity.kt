/*
 * Collects a name and ID number, sends them as AES-encrypted JSON to the server to get a
 * verification URL, and opens that URL inside the Alipay app through its alipays scheme. initView
 * wires the confirm button to checkInfo. checkInfo validates the input, fills certParams,
 * serializes and encrypts it, and calls getALiUrl. The returned URL goes to doVerify, which asks
 * hasApplication whether to launch Alipay and finish this screen, or to offer the Alipay download
 * page in a dialog.
 */
package com.syterex.medicalapparatus.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.support.v7.app.AlertDialog

import com.google.gson.Gson
import com.syterex.medicalapparatus.HQQXApi
import com.syterex.medicalapparatus.R
import com.syterex.medicalapparatus.utils.AesUtils
import com.uber.autodispose.AutoDispose
import com.lanrenia.common.GlobalApplication
import com.lanrenia.common.base.BaseNewActivity
import com.lanrenia.common.http.HQQXRest
import com.lanrenia.common.http.RxSchedulers
import com.lanrenia.common.utils.ToastUtils

import kotlinx.android.synthetic.main.activity_real_auth.*

import java.net.URLEncoder

class ALiRealAuthenticationActivity : BaseNewActivity() {
    /**
     * Reused on every submission and cleared before it is filled, so only the two current keys are
     * ever serialized.
     */
    private val certParams=HashMap<String,String>()
    override fun initTitle() {
        super.initTitle()
        tv_title.text="实名认证"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_real_auth
    }

    override fun initView() {
        super.initView()
        btn_confirm.setOnClickListener {
            checkInfo()
        }
    }

    private fun checkInfo() {
        val name=et_name.text.toString().trim()
        val code=et_code.text.toString().trim()
        if (name.isEmpty()){
            ToastUtils.showToast(GlobalApplication.getContext(),"请输入姓名")
            return
        }
        if (code.isEmpty()){
            ToastUtils.showToast(GlobalApplication.getContext(),"请输入身份证号")
            return
        }
        // Both the success and the error callback hide this dialog, so each request path closes
        // it.
        showLoadingDialog()
        certParams.clear()
        certParams["certname"]=name
        certParams["certno"]=code
        val s=HQQXRest.getInstance().create(HQQXApi::class.java)
        val json=Gson().toJson(certParams)
        // getALiUrl receives only the encrypted form of the JSON object with keys certname and
        // certno, never the plain fields.
        val string = AesUtils.AesString(json)

        // AutoDispose ties the subscription to this activity's scope, so the callbacks are dropped
        // once that scope ends.
        s.getALiUrl(string)
                .compose(RxSchedulers.compose())
                .`as`(AutoDispose.autoDisposable(this.scopeProvider))
                .subscribe({
                    hideLoadingDialog()
                    doVerify(it)
                }, {
                    hideLoadingDialog()
                    ToastUtils.showToast(it.message)
                })
    }

    private fun doVerify(url:String) {
        if (hasApplication()) {
            val intent = Intent(Intent.ACTION_VIEW)
            // The verification URL is URL-encoded so that it stays a single url parameter value
            // inside the alipays link.
            intent.data = Uri.parse("alipays://platformapi/startapp?appId=20000067" +
                    "&url=" + URLEncoder.encode(url))
            startActivity(intent)
            // Finishing here means returning from Alipay does not land the user back on this form.
            this@ALiRealAuthenticationActivity.finish()
        } else {
            AlertDialog.Builder(this)
                    .setMessage("是否下载并安装支付宝完成认证?")
                    .setPositiveButton("好的") { _, _ ->
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("https://m.alipay.com")
                        startActivity(intent)
                    }
                    .setNegativeButton("算了") { dialog, _ ->
                        dialog.dismiss()
                    }.show()
        }
    }

    private fun hasApplication(): Boolean {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("alipays://")
        // Looks for any activity that can handle the alipays scheme; a null or empty result counts
        // as Alipay not installed.
        val resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER)
        return resolveInfo != null && resolveInfo.size > 0
    }
}
