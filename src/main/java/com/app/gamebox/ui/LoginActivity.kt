/*
 * Runs the account-and-password login screen. onCreate sets the layout and calls initViews, which
 * finds the form views and then calls bindListeners to attach the external listener objects and
 * load the saved account history. attemptLogin validates the fields, records the account, shows a
 * dialog and asks LoginViewModel to log in. The loginResult observer then handles the outcome: on
 * success it saves the token and login, uploads logs, notifies the DataStore listener and closes
 * the screen; on error it shows the message. The companion accessors give code outside the class a
 * way to reach private state and attemptLogin.
 */
package com.app.gamebox.ui

import app.download.Logger
import app.download.PhoneUtils
import app.download.PreferenceUtils
import app.profile.listener.AccountItemClickListener
import app.profile.listener.LoginDropdownClick
import app.profile.listener.LoginButtonClick
import app.profile.listener.LoginForgetPasswordClick
import app.profile.listener.LoginScrollAdjuster
import app.profile.listener.LoginToPhoneLoginClick
import app.profile.listener.LoginToRegisterClick
import app.profile.listener.LoginWebViewClick
import app.profile.listener.PasswordVisibilityToggle
import app.shell.AppConfig
import app.shell.DataStore

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.app.gamebox.R
import com.app.gamebox.base.BaseActicity
import com.app.gamebox.bean.LoginResultBean
import com.app.gamebox.bean.Resource
import com.app.gamebox.bean.Status
import com.app.gamebox.viewmodel.LoginViewModel
import com.app.gamebox.viewmodel.UploadLogViewModel

class LoginActivity : BaseActicity() {

    /**
     * Static bridges that expose the private fields and attemptLogin to callers outside the class;
     * each one just reads or writes the named member on the given instance.
     */
    companion object {
        @JvmStatic fun triggerLogin(a: LoginActivity, type: Int) = a.attemptLogin(type)
        @JvmStatic fun getPasswordInput(a: LoginActivity): EditText? = a.passwordEditText
        @JvmStatic fun getAccountInput(a: LoginActivity): AppCompatAutoCompleteTextView? = a.accountInput
        @JvmStatic fun getAccountHistory(a: LoginActivity): Array<String>? = a.accountHistory
        @JvmStatic fun getActivityContext(a: LoginActivity): Context? = a.getContext()
        @JvmStatic fun getFirstLayout(a: LoginActivity): Boolean = a.firstLayout
        @JvmStatic fun setFirstLayout(a: LoginActivity, value: Boolean) { a.firstLayout = value }
        @JvmStatic fun getFirstLayoutHeight(a: LoginActivity): Int = a.firstLayoutHeight
        @JvmStatic fun setFirstLayoutHeight(a: LoginActivity, value: Int) { a.firstLayoutHeight = value }
    }

    private var loginViewModel: LoginViewModel? = null
    private var uploadLogViewModel: UploadLogViewModel? = null

    private var passwordEditText: EditText? = null//输入密码
    private var accountInput: AppCompatAutoCompleteTextView? = null//账号
    var registerLink: TextView? = null//注册
    var accountDropdownView: ImageView? = null//历史账号下拉
    private var accountHistory: Array<String>? = null//账号历史记录
    var agreementLink:  TextView? = null//协议
    var phoneLoginLink: TextView? = null//手机验证码登录
    var forgetPasswordLink:TextView? = null//忘记密码
    var passwordEyeView: ImageView? = null
    var loginButton:TextView? = null//登录
    /**
     * In the shown code, this field and firstLayout are read and written only through the
     * companion accessors.
     */
    private var firstLayoutHeight = 0//首次布局时表单的高度

    private val REQUEST_CODE = 100
    /**
     * The screen closes only when the request code is 100 and the result is RESULT_OK; a cancelled
     * result or any other request code leaves it open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE){
            finish()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.login)
        super.onCreate(savedInstanceState)
        // Set up the login form.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // Must run after setContentView, because findViewById needs the inflated layout; otherwise
        // the safe casts leave every field null and the safe calls attach no listeners.
        initViews()
        headerView?.setTitleText("登录")
        uploadLogViewModel = ViewModelProviders.of(this).get(UploadLogViewModel::class.java)
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        // A null resource is ignored. For any non-null resource the dialog from attemptLogin is
        // dismissed first, and a status other than SUCCESS or ERROR does nothing more.
        loginViewModel?.loginResult?.observe(this, object :Observer<Resource<LoginResultBean>>{
            override fun onChanged(t: Resource<LoginResultBean>?) {
                Logger.logError("onChanged")
                t?.let {
                    dismissDialog()
                    if (it.status == Status.SUCCESS){
                        Log.e("onChanged","登陆成功")
                        // If data or token is null, Kotlin's nullable toString yields the text
                        // "null", and that text is what gets saved.
                        PhoneUtils.instance.saveToken(t.data?.token.toString())
                        context?.let {
                            loginViewModel?.saveLogin(it,t.data)
                        }
                        // Logs are uploaded only when the result carries a non-null userId.
                        t.data?.userId?.let { userId ->
                            uploadLogViewModel?.let {
                                it.uploadLog(context!!, userId)
                            }
                        }

                        if(t.data != null) {
                            // The global login listener is called only with non-null data, and
                            // finish() runs afterwards regardless.
                            DataStore.instanceLazy.loginListener?.onLoginSuccess(t.data)
                        }
                        Toast.makeText(context, "登陆成功", Toast.LENGTH_SHORT)
                                .show()
                        finish()
                    }else if (it.status == Status.ERROR){
                        Logger.logErrorWithTag("onChanged","登陆失败 ："+t.message)
                         Toast.makeText(context, t.message, Toast.LENGTH_SHORT)
                                .show()
                        t.message

                    }
                }
            }
        })
    }

    /**
     * Makes sure the scroll adjuster is registered only once, on the first focus gain; each later
     * focus change would otherwise add another global layout listener.
     */
    private var layoutPending = true

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        if (hasFocus && layoutPending) {
            layoutPending = false
            val scrollView = findViewById<View>(R.id.scrollView) as? ScrollView
            scrollView?.viewTreeObserver?.addOnGlobalLayoutListener(LoginScrollAdjuster(this, scrollView))
        }
    }


    private fun initViews() {
        // The view ids do not match the field names: the eye icon is R.id.clearAccount, the
        // register link is R.id.agreement, and so on. Listeners act on whatever view sits under
        // each id.
        loginButton = findViewById<View>(R.id.ac_main_toolbar_right) as? TextView
        accountInput = findViewById<View>(R.id.email) as? AppCompatAutoCompleteTextView
        passwordEditText = findViewById<View>(R.id.password) as? EditText
        passwordEyeView = findViewById<View>(R.id.clearAccount) as? ImageView
        registerLink = findViewById<View>(R.id.agreement) as? TextView
        phoneLoginLink = findViewById<View>(R.id.privacy_policy) as? TextView
        forgetPasswordLink = findViewById<View>(R.id.service) as? TextView
        accountDropdownView = findViewById<View>(R.id.showPassword) as? ImageView
        agreementLink = findViewById<View>(R.id.quick_login) as? TextView

        bindListeners()
    }


    private var firstLayout = true//是否首次布局

    /**
     *  监听
     */
     fun bindListeners() {
        //查看密码是否可见
        passwordEyeView?.setOnClickListener(PasswordVisibilityToggle(this))
        //登录
        loginButton?.setOnClickListener(LoginButtonClick(this))
        // History is kept as one comma-separated string, with the newest account first (see
        // attemptLogin).
        val accountHistoryString = PreferenceUtils.getPreference(context, AppConfig.ConfigKeys.accountHistoryKey, "") as String
        Logger.logErrorWithTag("accountHistory", "----->$accountHistoryString")
        // Trailing empty pieces are dropped. An empty preference "" splits to [""] and becomes an
        // empty array, so no adapter is set. "bob123,alice1" becomes two dropdown entries.
        accountHistory = accountHistoryString.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (accountHistory?.isNotEmpty() == true) {
            val accountAdapter = ArrayAdapter<String>(this, R.layout.item_dropdown, accountHistory!!)
            accountInput?.setAdapter(accountAdapter)
        }
        //下拉选择历史账号
        accountInput?.onItemClickListener = AccountItemClickListener(this)
        //注册流程
        registerLink?.setOnClickListener(LoginToRegisterClick(this))
        //手机验证码登录
        phoneLoginLink?.setOnClickListener(LoginToPhoneLoginClick(this))
        forgetPasswordLink?.setOnClickListener(LoginForgetPasswordClick(this))
        //展开历史账号
        accountDropdownView?.setOnClickListener(LoginDropdownClick(this))
        //用户协议
        agreementLink?.setOnClickListener(LoginWebViewClick(this))
    }



    /**
     * Attempts to log in with the account specified by the login form.
     * If there are form errors (missing or too short fields), the
     * errors are presented and no actual login attempt is made.
     */
    private fun attemptLogin(value : Int) {
        // The checks run in order, and the first failure shows a toast and returns. For example,
        // account "abc" with any non-empty password fails the account length check before the
        // password length is checked.
        val account = accountInput?.text.toString().trim()
        val password = passwordEditText?.text.toString().trim()
        if (TextUtils.isEmpty(account)){
            Toast.makeText(this,R.string.message_account_null, Toast.LENGTH_SHORT).show()
            return
        }else if (TextUtils.isEmpty(password)){
            Toast.makeText(this,R.string.message_password_null, Toast.LENGTH_SHORT).show()
            return
        }else if (account.length<6){
            Toast.makeText(this,R.string.error_account_short, Toast.LENGTH_SHORT).show()
            return
        }else if (password.length<6){
            Toast.makeText(this,R.string.error_password_short, Toast.LENGTH_SHORT).show()
            return
        }

        //用户账号记录
        val accountHistoryString = PreferenceUtils.getPreference(this, AppConfig.ConfigKeys.accountHistoryKey, "") as String
        // Records the account before the login result is known, so failed attempts are remembered
        // too. With "alice1" stored, logging in as "bob123" stores "bob123,alice1", while logging
        // in as "alice1" again changes nothing.
        if (TextUtils.isEmpty(accountHistoryString)) {
            PreferenceUtils.putPreference(this, AppConfig.ConfigKeys.accountHistoryKey, account)
        } else if (!accountHistoryString.split(",").contains(account)) {
            PreferenceUtils.putPreference(this, AppConfig.ConfigKeys.accountHistoryKey, "$account,$accountHistoryString")
        }


        // Dismissed by the loginResult observer once a non-null result arrives.
        showDefaultDialog()

        // value is passed straight through as the login type given to triggerLogin.
        loginViewModel?.login(account,password,value)
    }


}
