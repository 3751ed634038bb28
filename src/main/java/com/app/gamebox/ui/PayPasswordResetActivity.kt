/*
 * A screen that sets a new payment password. A click listener handed this activity reaches the
 * private submit through triggerSubmit. submit checks the trimmed input, shows a progress dialog
 * and asks PayPasswordViewModel to set the password. The view model's setPasswordResult LiveData
 * then calls notifyResult, which closes the dialog and either marks the cached login as having the
 * password and finishes, or shows the error.
 */
package com.app.gamebox.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.model.Flags
import app.profile.listener.PayPasswordVisibilityToggle
import app.profile.listener.PayPasswordResetClickListener
import app.shell.AppConfig
import app.shell.DataStore
import com.app.gamebox.R
import com.app.gamebox.base.BaseActicity
import com.app.gamebox.bean.Resource
import com.app.gamebox.bean.ResponseBean
import com.app.gamebox.bean.Status
import com.app.gamebox.viewmodel.PayPasswordViewModel
import org.greenrobot.eventbus.EventBus

class PayPasswordResetActivity : BaseActicity() {
    private var passwordInput: EditText? = null
    private var submitButton: TextView? = null
    private var passwordEyeIcon: ImageView? = null
    private var viewModel: PayPasswordViewModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is inflated before super.onCreate runs, and headerView is read only after
        // that call.
        setContentView(R.layout.activity_pay_password_layout)
        super.onCreate(savedInstanceState)
        findViews()
        setListeners()
        initExtras()
        headerView?.setTitleText(getString(R.string.pay_password_alter))
        viewModel = ViewModelProviders.of(this).get(PayPasswordViewModel::class.java)
        // The observer is bound to this activity's lifecycle, so results stop arriving once the
        // activity is destroyed.
        viewModel?.setPasswordResult?.observe(this, Observer<Resource<ResponseBean>> { this.notifyResult(it) })
    }

    private fun findViews() {
        passwordInput = findViewById(R.id.et_pay_password_edit)
        submitButton = findViewById(R.id.tv_pay_password_submit)
        passwordEyeIcon = findViewById(R.id.iv_pay_password_close)
    }

    private fun initExtras() {

    }

    private fun setListeners() {
        submitButton?.setOnClickListener(PayPasswordResetClickListener(this))
        passwordEyeIcon?.setOnClickListener(PayPasswordVisibilityToggle(this))
    }

    /**
     * A null resource is ignored and leaves the progress dialog open. Any status other than
     * SUCCESS or ERROR only closes the dialog.
     */
    private fun notifyResult(it: Resource<ResponseBean>?) {
        if (it == null) return
        dismissDialog()
        if (it.status == Status.SUCCESS) {
            // The flag is set only when a cached login result exists; with none, the success path
            // still posts the event, shows the toast and finishes.
            DataStore
                    .getInstanceLazy()
                    .loginResult
                    ?.is_set_second_p = true
            // A new Flags instance goes to EventBus subscribers before finish, so other screens
            // learn of the change.
            EventBus.getDefault().post(Flags())
            Toast.makeText(context, "密码重置成功", Toast.LENGTH_SHORT).show()
            finish()
        } else if (it.status == Status.ERROR) {
            Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun submit() {
        // If passwordInput is null, the ?. call yields null and toString gives the four-character
        // text "null", which fails the length check. For "  12345 ", trimming gives "12345", and 5
        // < 6 shows the length error.
        val input = passwordInput?.text.toString()
        val password = input.trim()
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, R.string.pay_password_empty, Toast.LENGTH_SHORT).show()
            return
        }
        if (password.length < 6) {
            Toast.makeText(this, R.string.pay_password_length_error, Toast.LENGTH_SHORT).show()
            return
        }
        showDefaultDialog()
        viewModel?.setPassword(password)
    }

    companion object {
        /**
         * The mobile extra is added only when it is non-null. With a null context the intent is
         * built but never started.
         */
        fun start(context: Context?, userName: String, userMobile: String?) {
            val intent = Intent(context, PayPasswordResetActivity::class.java)
            intent.putExtra(AppConfig.ConfigKeys.userNameKey, userName)
            if (userMobile != null) intent.putExtra(AppConfig.ConfigKeys.userMobileKey, userMobile)
            context?.startActivity(intent)
        }

        /**
         * These companion members expose private fields and methods of an activity instance to
         * code outside the class.
         */
        @JvmStatic fun passwordInputOf(a: PayPasswordResetActivity): EditText? = a.passwordInput

        internal val PayPasswordResetActivity.contextOf: Context? get() = this

        @JvmStatic fun triggerSubmit(a: PayPasswordResetActivity) {
            a.submit()
        }

    }
}
