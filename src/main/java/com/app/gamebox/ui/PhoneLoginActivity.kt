/*
 * A login screen that signs in with a phone number and a one-time code. The send-code text's
 * listener calls triggerRequestCode. requestCode checks the agreement box and the phone number,
 * opens VerificationCodeDialog with this activity as its listener, and asks LoginViewModel to send
 * a signed code request. The dialog calls back into onInputComplete, which logs in by code, or
 * into retrySend, which signs and sends the request again. The loginResult observer set up in
 * onCreate finishes the flow: on success it notifies the DataStore listener, saves the login,
 * uploads logs and closes; on error it reports the message and stays open.
 */
package com.app.gamebox.ui

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.quaneza.VerificationCodeDialog
import app.download.Logger
import app.shell.common.util.crypto.HmacSigner
import app.shell.core.util.regex.PhoneValidator
import app.profile.listener.PhoneLoginAgreementListener
import app.profile.listener.PhoneLoginButtonListener
import app.profile.listener.PhoneLoginForgetListener
import app.profile.listener.PhoneLoginRegisterListener
import app.profile.listener.PhoneLoginToLoginListener
import app.shell.AppConfig
import app.shell.DataStore
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.app.gamebox.R
import com.app.gamebox.base.BaseActicity
import com.app.gamebox.bean.LoginResultBean
import com.app.gamebox.bean.Resource
import com.app.gamebox.bean.Status
import com.app.gamebox.listener.VerificationCodeListener
import com.app.gamebox.viewmodel.LoginViewModel
import com.app.gamebox.viewmodel.UploadLogViewModel
import java.util.Date

class PhoneLoginActivity : BaseActicity(), VerificationCodeListener {
    private var phoneInput: AppCompatAutoCompleteTextView? = null
    private var sendCodeText: TextView? = null
    private var clearIcon: ImageView? = null
    private var registerText: TextView? = null
    private var passwordLoginText: TextView? = null
    private var forgetPasswordText: TextView? = null
    private var loginViewModel: LoginViewModel? = null
    private var uploadLogViewModel: UploadLogViewModel? = null
    private var codeDialog: BasePopupView? = null
    private var agreeCheckBox: CheckBox?  = null
    private var  serviceText: TextView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_registered_login_layout)
        super.onCreate(savedInstanceState)
        findViews()
        headerView?.setTitleText("登录")
        uploadLogViewModel = ViewModelProviders.of(this).get(UploadLogViewModel::class.java)
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel ::class.java)
        // The code dialog and the progress dialog are both closed on success and on error, so the
        // user is not left behind an open popup.
        loginViewModel?.loginResult?.observe(this, Observer<Resource<LoginResultBean>> {
            Logger.logError("onChanged")
            if (it != null) {
                dismissDialog()
                if (it.status == Status.SUCCESS) {
                    Log.e("onChanged", "手机登陆成功")
                    // Each step runs only when its value exists: the listener call needs data, and
                    // the log upload also needs a userId.
                    it.data?.let { data ->
                        DataStore.getInstanceLazy().loginListener?.onLoginSuccess(data)
                    }
                    contextOf(this)?.let { context ->
                        loginModelOf?.saveLogin(context, it.data)
                    }
                    // contextOf is this activity, so the throw is never reached.
                    it.data?.userId?.let {id->
                        uploadLogModelOf?.uploadLog(contextOf(this)?:throw NullPointerException(),id)
                    }
                    codeDialogOf?.dismiss()
                    Toast.makeText(contextOf(this), "登陆成功", Toast.LENGTH_SHORT).show()
                    finish()
                } else if (it.status == Status.ERROR) {
                    dismissDialog()
                    Logger.logErrorWithTag("onChanged", "登陆失败 ：" + it.message)
                    Toast.makeText(contextOf(this), it.message, Toast.LENGTH_LONG).show()
                   it.message?.let { message ->
                       DataStore.getInstanceLazy().loginListener?.onLoginFailed(message)
                   }
                    codeDialogOf?.dismiss()
                }
            }
        })
    }

    private fun findViews() {
        sendCodeText = findViewById<View>(R.id.tv_login_protocol) as? TextView

        phoneInput = findViewById<View>(R.id.et_username_edit) as? AppCompatAutoCompleteTextView
        clearIcon = findViewById<View>(R.id.iv_support_header_close) as? ImageView
        registerText = findViewById<View>(R.id.tv_account_register) as? TextView
        passwordLoginText = findViewById<View>(R.id.tv_account_login) as? TextView
        forgetPasswordText = findViewById<View>(R.id.tv_forget_password) as? TextView
        agreeCheckBox=findViewById(R.id.login_agree_checkBox)
        serviceText=findViewById(R.id.tv_user_service)

        // Listeners are attached only after every view has been looked up, because each listener
        // is built around this activity.
        setListeners()
    }

    /**
     * The phone number is read again from the input field at completion, not taken from the number
     * given to the dialog, so an edit made in the meantime is the one sent with the code.
     */
    override fun onInputComplete(content: String) {
        Logger.logError("输入完成==$content")
        val phoneNumber = phoneInput?.text.toString()
        val phone = phoneNumber.trim()
        loginViewModel?.loginByCode(phone, content, DataStore.getInstanceLazy().loginType)
    }

    /**
     * A retry repeats only the signed request, with a new timestamp, and leaves the dialog already
     * shown in place.
     */
    override fun retrySend() {
        val phoneNumber = phoneInput?.text.toString()
        val phone = phoneNumber.trim()
        requestVerification(phone)
    }

    /**
     * dateTime is the current epoch time in milliseconds as a decimal string. The signed text is
     * the phone followed directly by that string, keyed with AppConfig.ConfigKeys.appSecret. The
     * timestamp and signature are sent along with the phone so the same values travel together.
     */
    fun requestVerification(phone:String){

        val dateTime = Date().time.toString()
        val sign = HmacSigner.sign("$phone$dateTime", AppConfig.ConfigKeys.appSecret)
        Logger.logError("phone=:$phone dateTime=:$dateTime")
        Logger.logError("sha256_hmac=:$sign")
        loginViewModel?.sendVerificationCode(phone, dateTime, sign)

    }

    private fun requestCode() {

        // The checks run in order and the first one that fails shows its toast and returns:
        // agreement, then empty input, then length, then PhoneValidator.
        if (!agreeCheckBox!!.isChecked){
            Toast.makeText(this,"请同意用户协议",Toast.LENGTH_SHORT).show()
            return
        }

        val phoneInput = phoneInput?.text.toString()
        val phone = phoneInput.trim()
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, R.string.phone_number_empty, Toast.LENGTH_SHORT).show()
            return
        }
        // Only inputs shorter than 11 characters are stopped here, for example "12345" with length
        // 5. Inputs of 11 or more characters go on to PhoneValidator.
        if (phone.length<11){
            Toast.makeText(this,R.string.phoneNumberLengthError,Toast.LENGTH_SHORT).show()
            return
        }

        if (!PhoneValidator.isValid(phone)){
            Toast.makeText(this,"手机号码格式错误",Toast.LENGTH_SHORT).show()
            return
        }

        val context = context

        // The dialog is shown before the code request is sent, and its popup view is kept in
        // codeDialog so the login observer can dismiss it later. If context is null, neither step
        // happens.
        context?.let {
            val builder = XPopup.Builder(it)
            val dialog = VerificationCodeDialog(it, phone,this)
            builder.asCustom(dialog)
            codeDialog = dialog.show()
            requestVerification(phone)
        }

    }

    private fun setListeners() {
        sendCodeText?.setOnClickListener(PhoneLoginButtonListener(this))
        forgetPasswordText?.setOnClickListener(PhoneLoginForgetListener(this))
        passwordLoginText?.setOnClickListener(PhoneLoginToLoginListener(this))
        registerText?.setOnClickListener(PhoneLoginRegisterListener(this))
        serviceText?.setOnClickListener(PhoneLoginAgreementListener(this))
    }

    /**
     * These accessors let code outside the class reach this activity's private members. contextOf
     * returns the activity itself.
     */
    companion object {
        @JvmStatic fun contextOf(a: PhoneLoginActivity): Context? = a
        @JvmStatic fun triggerRequestCode(a: PhoneLoginActivity) {
            a.requestCode()
        }
        internal val PhoneLoginActivity.loginModelOf: LoginViewModel? get() = this.loginViewModel
        internal val PhoneLoginActivity.uploadLogModelOf: UploadLogViewModel? get() = this.uploadLogViewModel
        internal val PhoneLoginActivity.codeDialogOf: BasePopupView? get() = this.codeDialog

    }
}
