/*
 * Runs the phone-binding screen: it checks the typed number, opens a code-entry popup and asks
 * BindPhoneViewModel to send a code, signing the request with an HMAC of the phone plus the
 * current time in milliseconds. The popup reports back through VerificationCodeListener:
 * onInputComplete sends phone and code to verifyCode, and retrySend signs and sends the code
 * request again. A single observer on the verify result closes both dialogs. On success it stores
 * the number, sets RESULT_OK, broadcasts a refresh and finishes; on error it only shows the
 * message.
 */
package com.app.gamebox.ui

import app.shell.AppConfig
import app.shell.DataStore
import app.shell.common.util.crypto.HmacSigner
import app.shell.core.util.regex.PhoneValidator
import app.profile.listener.BindPhoneSendCodeClick
import app.download.Logger
import app.quaneza.VerificationCodeDialog
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.app.gamebox.R
import com.app.gamebox.base.BaseActicity
import com.app.gamebox.bean.Resource
import com.app.gamebox.bean.ResponseBean
import com.app.gamebox.bean.Status
import com.app.gamebox.listener.VerificationCodeListener
import com.app.gamebox.viewmodel.BindPhoneViewModel

import java.util.Date

class BindPhoneActivity : BaseActicity(), VerificationCodeListener {

    private var viewModel: BindPhoneViewModel? = null
    private var phoneInput: AppCompatAutoCompleteTextView? = null
    private var sendCodeView: TextView? = null
    /**
     * Holds the popup returned by show() so the verify observer can dismiss it; stays null until
     * the first valid request.
     */
    private var codeDialog: BasePopupView? = null

    private fun initViews() {

        sendCodeView = findViewById<View>(R.id.send) as? TextView
        phoneInput = findViewById<View>(R.id.account) as? AppCompatAutoCompleteTextView

        initClickListeners()
    }

    private fun initClickListeners() {

        // The click listener gets this activity, and requestVerificationCodeFrom in the companion
        // exposes requestVerificationCode as a static call on it.
        sendCodeView?.setOnClickListener(BindPhoneSendCodeClick(this))
    }

    fun requestVerificationCode() {
        // If phoneInput is null, text is null and toString() yields "null", which the length check
        // below rejects.
        val phone = phoneInput?.text.toString().trim()
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, R.string.error_field_required, Toast.LENGTH_SHORT).show()
            return
        }

        // Only numbers of at least 11 characters reach PhoneValidator; a 7-character entry stops
        // here with error_invalid_phone.
        if (phone.length < 11) {
            Toast.makeText(this, R.string.error_invalid_phone, Toast.LENGTH_SHORT).show()
            return
        }

        if (!PhoneValidator.isValid(phone)) {
            Toast.makeText(this, "手机号码格式错误", Toast.LENGTH_SHORT).show()
            return
        }

        // When getContext() returns null, no popup is shown and no code is requested.
        getContext()?.let { ctx ->
            val builder = XPopup.Builder(ctx)

            // Passing this as the listener is what routes the typed code and retry taps back to
            // onInputComplete and retrySend.
            val dialog: BasePopupView = VerificationCodeDialog(ctx, phone, this)
            builder.asCustom(dialog)

            codeDialog = dialog.show()

            // The code request goes out only after the dialog is shown, so codeDialog is set
            // before any verify result can arrive and dismiss it.
            sendSignedRequest(phone)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before super.onCreate, and getHeaderView() is only read after both
        // calls.
        setContentView(R.layout.bind_phone)
        super.onCreate(savedInstanceState)

        initViews()
        getHeaderView()?.setTitleText("绑定手机号")
        viewModel = ViewModelProviders.of(this).get(BindPhoneViewModel::class.java)
        // The observer is tied to this activity's lifecycle, so results are only delivered while
        // it is started.
        viewModel?.getVerifyResult()?.let {
            it.observe(this, object : Observer<Resource<ResponseBean>> {
                override fun onChanged(response: Resource<ResponseBean>?) {
                    if (response != null) {
                        //取消loading
                        dismissDialog()

                        // Both the loading dialog and the code popup close for any non-null
                        // result, including statuses other than SUCCESS or ERROR, which do nothing
                        // more.
                        codeDialog?.dismiss()

                        if (response.status === Status.SUCCESS) {
                            Log.e("onChanged", "手机登陆成功 token为" + response.data?.toString())
                            // The number is read again from the input at result time, so an edit
                            // made after sending is what gets saved.
                            val phone = phoneInput?.text.toString().trim()

                            //将获取到的手机号保存到本地
                            DataStore.getInstanceLazy()?.loginResult?.apply {
                                // If the DataStore instance or its loginResult is null, nothing is
                                // saved, but the screen still reports success and finishes.
                                mobile = phone
                            }

                            //跳转
                            setResult(RESULT_OK)

                            // This is a global broadcast with a fixed action, carrying the refresh
                            // marker in the "msg" extra.
                            val intent = Intent("com.example.action")
                            intent.putExtra("msg", "EVENT_REFRESH_BINDPHONE")
                            sendBroadcast(intent)

                            finish()
                        } else if (response.status == Status.ERROR) {
                            Logger.logErrorWithTag("onChanged", "绑定失败 ：" + response.message)
                            Toast.makeText(getContext(), response.message, Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                }
            })
        }
    }

    override fun onInputComplete(content: String) {
        Logger.logError("输入完成==$content")
        val phone = phoneInput?.text.toString().trim()
        // The phone is taken from the input field, not from the number that was passed to the
        // popup.
        viewModel?.verifyCode(phone, content)

    }

    override fun retrySend() {
        val phone = phoneInput?.text.toString().trim()
        // Each retry builds a new timestamp, so it also gets a new signature.
        sendSignedRequest(phone)
    }

    /**
     * Builds the signature over phone followed by the timestamp string, keyed with the app secret.
     * The view model receives the same timestamp, so the signed message can be rebuilt from the
     * three values sent.
     */
    private fun sendSignedRequest(phone: String) {
        val dateTime = (Date().time).toString()
        val sha256_hmac =
            HmacSigner.sign(phone + dateTime, AppConfig.ConfigKeys.getAppSecret())
        Logger.logError("phone=:$phone dateTime=:$dateTime")
        Logger.logError("sha256_hmac=:$sha256_hmac")
        viewModel?.sendBindCode(phone, dateTime, sha256_hmac)
    }

    companion object {
        @JvmStatic fun requestVerificationCodeFrom(a: BindPhoneActivity) = a.requestVerificationCode()
    }
}
