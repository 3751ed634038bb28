/*
 * First step of password recovery: the user enters an account name and a captcha code. On create,
 * a captcha is requested from `ForgetViewModel`. Its base64 image is drawn into the `ImageView`,
 * or an error toast is shown. Clicks are handled by listener classes that reach the private
 * `submit` and the view model through the companion functions. `submit` checks the fields and
 * sends the verify request. The `verifyNameResult` observer then either opens the next step with
 * the name and mobile and finishes, or shows the error and fetches a fresh captcha.
 */
package com.app.gamebox.ui

import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.profile.listener.ForgetPasswordAccountListener
import app.profile.listener.ForgetPasswordNextClickListener
import app.profile.listener.ForgetPasswordCaptchaRefreshListener
import app.download.Logger
import com.app.gamebox.R
import com.app.gamebox.base.BaseActicity
import com.app.gamebox.bean.ForgetVerifyNameBean
import com.app.gamebox.bean.IdentifyCodeBean
import com.app.gamebox.bean.Resource
import com.app.gamebox.bean.Status
import com.app.gamebox.viewmodel.ForgetViewModel

class ForgetPasswordActivity : BaseActicity() {
    private var viewModel: ForgetViewModel? = null
    private var codeInput: EditText? = null
    private var userNameInput: AppCompatAutoCompleteTextView? = null
    private var userNameHistory: Array<String>? = null
    private var nextStepView: TextView? = null
    private var captchaImage: ImageView? = null
    private var refreshCaptchaView: TextView? = null

    private fun bindViews() {
        userNameInput = findViewById<View>(R.id.et_username) as? AppCompatAutoCompleteTextView
        codeInput = findViewById<View>(R.id.et_vcode) as? EditText
        nextStepView = findViewById<View>(R.id.btn_next) as? TextView
        captchaImage = findViewById<View>(R.id.img_code) as? ImageView
        refreshCaptchaView = findViewById<View>(R.id.tv_down) as? TextView
        // Listeners are attached only after every view is looked up. Any view not found is skipped
        // by the safe calls.
        setListeners()
    }
    private fun setListeners() {
        nextStepView?.setOnClickListener(ForgetPasswordNextClickListener(this))
        refreshCaptchaView?.setOnClickListener(ForgetPasswordCaptchaRefreshListener(this))
        userNameInput?.setOnItemClickListener(ForgetPasswordAccountListener(this))
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before `super.onCreate` and `bindViews`, since `findViewById` in
        // `bindViews` needs the content view.
        setContentView(R.layout.activity_profile_account_forget)
        super.onCreate(savedInstanceState)
        bindViews()
        headerView?.setTitleText("密码找回")
        viewModel = ViewModelProviders.of(this).get(ForgetViewModel::class.java)
        viewModel?.identifyCodeResult?.observe(this, object : Observer<Resource<IdentifyCodeBean?>?> {
            override fun onChanged(identifyCodeBeanResource: Resource<IdentifyCodeBean?>?) {
                if (identifyCodeBeanResource != null) {
                    if (identifyCodeBeanResource.status === Status.SUCCESS) {
                        // `gvid` is only logged here. `submit` gets its `gvid` from whichever
                        // caller invokes `submitVerify`.
                        Logger.logErrorWithTag("onChanged","gid为"+identifyCodeBeanResource.data?.gvid)
                        var resultStr = identifyCodeBeanResource.data?.imagebase64
                        // Throws if imagebase64 is null. A data URI's header, up to and including
                        // the comma, is cut off before decodeCaptcha.
                        if(resultStr!!.contains(",")){
                            resultStr=resultStr.substring(resultStr.indexOf(",") + 1,resultStr.length)
                        }
                        decodeCaptcha(resultStr)
                    }
                    else if (identifyCodeBeanResource.status === Status.ERROR) {
                        Toast.makeText(context, identifyCodeBeanResource.message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
        viewModel?.verifyNameResult?.observe(this, object : Observer<Resource<ForgetVerifyNameBean?>?> {
            override fun onChanged(forgetVerifyNameBeanResource: Resource<ForgetVerifyNameBean?>?) {
                // Runs on every emission, closing the dialog that `submit` opened before it sent
                // the request.
                dismissDialog()
                if (forgetVerifyNameBeanResource != null) {
                    if (forgetVerifyNameBeanResource.status === Status.SUCCESS) {
                        // go to step 2 of Forget Password Activity
                        Logger.logErrorWithTag("onChanged",forgetVerifyNameBeanResource.data.toString())
                        // Passes the account text as it reads at result time, trimmed, together
                        // with the returned mobile, which may be null.
                        ForgetPasswordTypeActivity.launcher.launch(
                            context,
                            userNameInput?.text.toString().trim(),
                            forgetVerifyNameBeanResource.data?.mobile
                        )
                        // Finishing removes this step from the back stack, so pressing back from
                        // the next step does not return here.
                        finish()
                    }
                    else if (forgetVerifyNameBeanResource.status === Status.ERROR) {
                        Toast.makeText(
                            context,
                            forgetVerifyNameBeanResource.message,
                            Toast.LENGTH_SHORT
                        ).show()
                        // if failed, update the Captcha code
                        viewModel?.fetchIdentifyCode()
                    }
                }
            }
        })
        // The first captcha request. Its result reaches the `identifyCodeResult` observer above.
        viewModel?.fetchIdentifyCode()
    }
    private fun decodeCaptcha(vcode: String) {
        try {
            // Malformed base64 makes `decode` throw, which the catch below logs. Bytes that are
            // not an image make `decodeByteArray` return null, so the `ImageView` is given no
            // bitmap.
            val imageBytes = Base64.decode(vcode, Base64.DEFAULT)
            val decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
            captchaImage?.setImageBitmap(decodedImage)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Checks run in order, and the first failure shows its toast and returns without sending
     * anything. For example, the account "abc12" (5 characters) with the code "1234" passes both
     * empty checks, then stops at the username length check.
     */
    private fun submit(gvid: String, loginType: Int) {
        val account = userNameInput?.text.toString().trim()
        val identifyCode = codeInput?.text.toString().trim()
        // validate all fields
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(this, R.string.non_empty_username_message, Toast.LENGTH_SHORT).show()
            return
        }
        if (TextUtils.isEmpty(identifyCode)) {
            Toast.makeText(this, R.string.non_empty_identify_code_message, Toast.LENGTH_SHORT).show()
            return
        }
        if (account.length < 6) {
            Toast.makeText(this, R.string.shorter_username_message, Toast.LENGTH_SHORT).show()
            return
        }
        if (identifyCode.length < 4) {
            Toast.makeText(this, R.string.shorter_identify_code_message, Toast.LENGTH_SHORT).show()
            return
        }
        // show the progress dialog and request for verification
        showDefaultDialog()
        // `gvid` and `loginType` are passed through unchanged from the caller of `submitVerify`.
        viewModel?.verifyName(account, gvid, identifyCode, loginType)
    }
    companion object {
        /**
         * Gives listener classes outside the activity access to private state and to the private
         * `submit`.
         */
        @JvmStatic fun getViewModel(a: ForgetPasswordActivity): ForgetViewModel? = a.viewModel
        @JvmStatic fun submitVerify(a: ForgetPasswordActivity, gvid: String, loginType: Int) = a.submit(gvid, loginType)
        @JvmStatic fun getUserNameHistory(a: ForgetPasswordActivity): Array<String>? = a.userNameHistory
    }
}
