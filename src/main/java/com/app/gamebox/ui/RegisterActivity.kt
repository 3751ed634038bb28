/*
 * Registration screen: onCreate binds views, wires click listeners and a login-result observer,
 * and submitRegister validates the agreement checkbox, account and password before asking
 * LoginViewModel to register, with a progress dialog shown until the observer gets a result. On
 * success the result is saved, a log upload and an analytics "register" event are sent for the
 * user id, and the activity finishes with RESULT_OK; on error the message is shown in a toast. The
 * companion object exposes private members and submitRegister to the listener classes, which
 * receive this activity in their constructors.
 */
package com.app.gamebox.ui

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.shell.AppConfig
import app.profile.listener.RegisterAccountListener
import app.profile.listener.RegisterButtonListener
import app.profile.listener.RegisterPasswordVisibilityListener
import app.profile.listener.RegisterToLoginClick
import app.profile.listener.RegisterToPhoneLoginClick
import app.profile.listener.RegisterWebViewClick
import app.profile.listener.RegisterWebViewOpener
import app.download.Logger
import app.download.PreferenceUtils
import app.shell.core.util.regex.PhoneValidator
import com.app.gamebox.R
import com.app.gamebox.base.BaseActicity
import com.app.gamebox.bean.LoginResultBean
import com.app.gamebox.bean.Resource
import com.app.gamebox.bean.Status
import com.app.gamebox.viewmodel.LoginViewModel
import com.app.gamebox.viewmodel.UploadLogViewModel
import com.umeng.analytics.MobclickAgent
import java.util.HashMap

class RegisterActivity : BaseActicity() {
    private var loginViewModel: LoginViewModel? = null
    private var uploadLogViewModel: UploadLogViewModel? = null
    private var passwordEdit: EditText? = null
    private var accountInput: AppCompatAutoCompleteTextView? = null
    private var passwordEyeImage: ImageView? = null
    private var accountHistory: Array<String>? = null
    private var registerButton: TextView? = null
    private var phoneLoginText: TextView? = null
    private var passwordLoginText: TextView? = null
    private var agreementCheckBox: CheckBox? = null
    private var agreementText: TextView? = null
    private var serviceText: TextView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.rb_activity_register)
        super.onCreate(savedInstanceState)
        findViews()
        headerView?.setTitleText("注册")
        uploadLogViewModel = ViewModelProviders.of(this).get(UploadLogViewModel::class.java)
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        // Every delivered result, whatever its status, first dismisses the dialog opened by
        // submitRegister; statuses other than SUCCESS and ERROR do nothing more.
        loginViewModel?.getLoginResult()?.observe(this, Observer { resource: Resource<LoginResultBean?>? ->
            dismissDialog()
            if (resource == null) {
                return@Observer
            }
            if (resource.status == Status.SUCCESS) {
                Log.e("onChanged", "注册成功 token为" + resource.data?.token?.let { "***" })
                Log.e("onChanged", "注册成功 token为" + resource.data.toString())
                // saveLogin is skipped when context is null, and the log upload and analytics
                // event run only when the result carries a user id, while setResult and finish run
                // on every success.
                context?.let { loginViewModel?.saveLogin(it, resource.data) }
                val userId = resource.data?.userId
                userId?.let {
                    uploadLogViewModel?.uploadLog(context!!, it)
                    val map = HashMap<String, Any>()
                    map["userId"] = userId
                    MobclickAgent.onEventObject(context, "register", map)
                }
                setResult(RESULT_OK)
                finish()
            } else if (resource.status == Status.ERROR) {
                Logger.logErrorWithTag("onChanged", "注册失败 ：" + resource.message)
                Toast.makeText(context, resource.message, Toast.LENGTH_SHORT)
                        .show()
            }
        })
    }

    /**
     * Looks up every view by id, then calls initViews, so listeners are attached only after all
     * fields are bound; onCreate calls this before setting the header title.
     */
    fun findViews() {
        accountInput = findViewById<View>(R.id.auto_register_account) as? AppCompatAutoCompleteTextView
        passwordEdit = findViewById<View>(R.id.et_password) as? EditText
        passwordEyeImage = findViewById<View>(R.id.rb_iv_hide_pwd) as? ImageView
        registerButton = findViewById<View>(R.id.rb_tv_register) as? TextView
        phoneLoginText = findViewById<View>(R.id.rb_tv_privacy_agreement) as? TextView
        passwordLoginText = findViewById<View>(R.id.rb_tv_user_agreement) as? TextView
        agreementCheckBox = findViewById(R.id.rb_cb_agreement)
        agreementText = findViewById(R.id.rb_tv_forgot_pwd)
        serviceText = findViewById(R.id.rb_tv_user_service)
        initViews()
    }

    fun initViews() {
        passwordEyeImage?.setOnClickListener(RegisterPasswordVisibilityListener(this))
        registerButton?.setOnClickListener(RegisterButtonListener(this))
        // Account history is stored as one comma-separated preference string, read with an empty
        // default.
        val accountRecordValue = AppConfig.ConfigKeys.accountHistoryKey
        val prefValue = PreferenceUtils.getPreference(context,accountRecordValue,"") as String
         Logger.logErrorWithTag("accountHistory","----->$prefValue")
        val accountHistoryList= prefValue.split(",".toRegex())

        // dropLastWhile removes only trailing empty entries: "a,b," splits to [a, b, ""] and
        // becomes [a, b], while an unset preference "" becomes an empty array, so no suggestion
        // adapter is attached.
        accountHistory = accountHistoryList.dropLastWhile { it.isEmpty() }.toTypedArray()
        if (accountHistory != null && accountHistory!!.isNotEmpty()) {
            val accountHistoryAdapter = ArrayAdapter(this, R.layout.rb_item_account_history, accountHistory!!)
            accountInput?.setAdapter(accountHistoryAdapter)
        }
        accountInput?.setOnItemClickListener(RegisterAccountListener(this))
        phoneLoginText?.setOnClickListener(RegisterToPhoneLoginClick(this))
        passwordLoginText?.setOnClickListener(RegisterToLoginClick(this))
        agreementText?.setOnClickListener(RegisterWebViewClick(this))
        serviceText?.setOnClickListener(RegisterWebViewOpener(this))
    }

    /**
     * loginPlatform is passed straight through to register; the local gate below uses the
     * checkbox state instead.
     */
    fun submitRegister(loginPlatform:Int){


        // Both inputs are trimmed, so the emptiness and length checks below count characters
        // without surrounding whitespace.
        val account = accountInput?.text.toString().trim()

        val password = passwordEdit?.text.toString().trim()

        // 检查复选框是否勾选
        if (!agreementCheckBox?.isChecked!!) {
            Toast.makeText(this, "请同意用户协议", Toast.LENGTH_SHORT).show()
            return
        }

        // Checks run in a fixed order and stop at the first failure with one toast: agreement,
        // empty account, empty password, account length, password length, password pattern,
        // account pattern. For example, account "abc12" with a valid password fails the
        // account-length check because 5 < 6, so neither pattern is tested.
        val toast = Toast.LENGTH_SHORT
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(this, R.string.register_account_empty, toast).show()
            return
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, R.string.register_password_empty, toast).show()
            return
        }
        if (account.length < 6) {
            Toast.makeText(this, R.string.register_account_too_short, toast).show()
            return
        }
        if (password.length < 6) {
            Toast.makeText(this, R.string.register_password_too_short, toast).show()
            return
        }

        if (!PhoneValidator.matches(AppConfig.ConfigKeys.passwordRegex, password)) {
            Toast.makeText(this, "密码格式错误", Toast.LENGTH_SHORT).show()
            return
        }
        if (!PhoneValidator.matches(AppConfig.ConfigKeys.accountRegex, account)) {
            Toast.makeText(this, "账号格式错误", Toast.LENGTH_SHORT).show()
            return
        }

        // The dialog shown here stays up until the login-result observer registered in onCreate
        // receives a result.
        showDefaultDialog()
        loginViewModel?.register(account, password, loginPlatform)
    }

    /**
     * Static accessors give the listener classes access to this activity's private fields, its
     * context and submitRegister; doRegister forwards type as loginPlatform.
     */
    companion object {
        @JvmStatic fun doRegister(a: RegisterActivity, type: Int) = a.submitRegister(type)
        @JvmStatic fun getAccountHistory(a: RegisterActivity): Array<String>? = a.accountHistory
        @JvmStatic fun getContext(a: RegisterActivity): Context? = a.getContext()
        @JvmStatic fun getPasswordEdit(a: RegisterActivity): EditText? = a.passwordEdit
    }
}
