/*
 * Last step of password recovery: the user types a new password, and it is sent for the user name
 * this activity was started with. `launch` puts the user name, and the mobile if there is one,
 * into the intent. `readIntentExtras` reads them back in `onCreate`. `submit` checks the password,
 * shows a progress dialog and calls `resetPassword` with the login type from `DataStore`. The
 * `resetPasswordResult` observer closes the dialog, then shows a success toast and finishes, or
 * shows a failure toast and leaves the form open for another try.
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
import app.shell.AppConfig
import app.shell.DataStore
import app.profile.listener.ForgetPasswordResetButtonListener
import app.profile.listener.PasswordVisibilityListener
import com.app.gamebox.R
import com.app.gamebox.base.BaseActicity
import com.app.gamebox.bean.Resource
import com.app.gamebox.bean.ResponseBean
import com.app.gamebox.bean.Status
import com.app.gamebox.viewmodel.ForgetViewModel

class ForgetPasswordResetActivity : BaseActicity() {
    private var viewModel: ForgetViewModel? = null
    private var newPasswordInput: EditText? = null
    private var submitView: TextView? = null
    private  var passwordEyeView: ImageView? = null
    /**
     * Both are replaced from the intent in `readIntentExtras` during `onCreate`.
     */
    private var userName: String = ""
    private var mobile: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before `super.onCreate` and `bindViews`, since the lookups in
        // `bindViews` need the content view.
        setContentView(R.layout.activity_profile_account_forget_3)
        super.onCreate(savedInstanceState)
        bindViews()
        setListeners()
        // Runs in `onCreate`, before any click can reach `submit`, so `userName` holds the
        // intent's value by the time a reset is sent.
        readIntentExtras()
        headerView?.setTitleText(getString(R.string.find_password))
        viewModel = ViewModelProviders.of(this).get(ForgetViewModel::class.java)
        viewModel?.resetPasswordResult?.observe(this, object : Observer<Resource<ResponseBean?>?> {
            override fun onChanged(responseBeanResource: Resource<ResponseBean?>?) {
                if (responseBeanResource != null) {
                    // Closes the progress dialog that `submit` opened.
                    dismissDialog()
                    if (responseBeanResource.status === Status.SUCCESS) {
                        Toast.makeText(
                            context,
                            "密码重置成功",
                            Toast.LENGTH_SHORT
                        ).show()
                        // Closes this screen after a successful reset. On error the activity stays
                        // open with the typed password.
                        finish()
                    }
                    else if (responseBeanResource.status === Status.ERROR) {
                        Toast.makeText(
                            context,
                            "密码重置失败",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        })

    }

    private fun bindViews() {
        newPasswordInput = findViewById<EditText>(R.id.et_password_login_forget_forget3)
        submitView = findViewById<TextView>(R.id.btn_login_forget_forget3)
        passwordEyeView = findViewById<ImageView>(R.id.img_login_forget_forget3)
    }

    private fun readIntentExtras() {
        // The user name extra is always put by launch; if the activity is started any other way, a
        // missing extra would fail this non-null assignment.
        userName = intent.getStringExtra(AppConfig.ConfigKeys.userNameKey)!!
        // the mobile extra is only present when the caller had one
        mobile = intent.getStringExtra(AppConfig.ConfigKeys.userMobileKey) ?: ""
    }

    private fun submit() {
        // Trimming makes a password of only spaces count as empty. For example, "  abc  " becomes
        // "abc", whose 3 characters fail the 6-character minimum.
        val newPassword = newPasswordInput?.text.toString().trim()
        // validate password field
        if (TextUtils.isEmpty(newPassword)) {
            Toast.makeText(
                this,
                R.string.warning_password_login_forget_forget3,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (newPassword.length < 6) {
            Toast.makeText(
                this,
                R.string.warning_password_shorter_login_forget_forget3,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // show the progress dialog and perform the reset operation
        showDefaultDialog()
        // The login type is read from the `DataStore` singleton each time `submit` runs, not
        // stored in the activity.
        viewModel?.resetPassword(userName, newPassword, DataStore.getInstance().loginType)
    }

    companion object {
        // starts the password reset screen for the given user
        fun launch(context: Context?, userName: String, mobile: String?) {
            val intent = Intent(context, ForgetPasswordResetActivity::class.java)
            intent.putExtra(AppConfig.ConfigKeys.userNameKey, userName)
            if (mobile != null) intent.putExtra(AppConfig.ConfigKeys.userMobileKey, mobile)
            // With a null context, nothing is started and no error is raised.
            context?.startActivity(intent)
        }

        /**
         * Lets the button listener trigger the private `submit`, and lets the visibility listener
         * reach the password field.
         */
        @JvmStatic fun submitReset(a: ForgetPasswordResetActivity) = a.submit()
        @JvmStatic fun getNewPasswordInput(a: ForgetPasswordResetActivity): EditText? = a.newPasswordInput
    }

    private fun setListeners() {
        // Each listener receives this activity and acts on it through the companion functions.
        submitView?.setOnClickListener(ForgetPasswordResetButtonListener(this))
        passwordEyeView?.setOnClickListener(PasswordVisibilityListener(this))
    }
}
