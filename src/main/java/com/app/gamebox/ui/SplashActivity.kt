/*
 * Launch screen: onCreate makes the window fullscreen, and if the stored "logintype" preference is
 * "success" it calls setupAndLaunch at once; otherwise it shows StartupDialog with a
 * SplashStartListener given this activity. setupAndLaunch reads a splash image and an agreement
 * URL from two config requests through SplashViewModel and schedules SplashToMainTask after a
 * fixed delay.
 */
package com.app.gamebox.ui

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.shell.DataStore
import app.profile.listener.SplashStartListener
import app.profile.listener.SplashToMainTask
import app.profile.listener.StartupDialog
import app.download.PreferenceUtils
import com.app.gamebox.R
import com.app.gamebox.base.BaseActicity
import com.app.gamebox.bean.Resource
import com.app.gamebox.bean.ServerConfigBean
import com.app.gamebox.bean.ServerConfigItemBean
import com.app.gamebox.bean.Status
import com.app.gamebox.viewmodel.SplashViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class SplashActivity : BaseActicity() {
    private var splashViewModel: SplashViewModel? = null
    private var splashImage: ImageView? = null
    private var policyDialog: StartupDialog? = null

    fun setupAndLaunch() {
        splashImage = findViewById(R.id.iv_splash)
        splashViewModel = ViewModelProviders.of(this).get(SplashViewModel::class.java)

        // The local config's first item's cVal is used as the image URL, and Glide shows the
        // placeholder until it loads; a failed, null or empty result leaves the view unchanged.
        // Loading through the application context ties the request to the application lifecycle
        // rather than to this activity's.
        splashViewModel?.getLocalConfigResult()?.observe(this, Observer { resource: Resource<ServerConfigBean>? ->
            if (resource == null) {
                return@Observer
            }
            if (resource.status == Status.SUCCESS && resource.data != null && resource.data!!.list.isNotEmpty()) {
                val splashImageUrl = (resource.data!!.list[0] as ServerConfigItemBean).cVal
                splashImage?.let { target ->
                    Glide.with(applicationContext)
                        .load(splashImageUrl)
                        .apply(RequestOptions().placeholder(R.drawable.splash_placeholder))
                        .into(target)
                }
            }
        })
        // The remote config's first item's cVal is stored as DataStore's agreement URL; other results
        // are ignored.
        splashViewModel?.getRemoteConfigResult()?.observe(this, Observer { resource: Resource<ServerConfigBean>? ->
            if (resource == null) {
                return@Observer
            }
            if (resource.status == Status.SUCCESS && resource.data != null && resource.data!!.list.isNotEmpty()) {
                val email = (resource.data!!.list[0] as ServerConfigItemBean).cVal
                DataStore.getInstanceLazy()?.setAgreementPageUrl(email)
            }
        })
        // Both fetches start and the 2000 ms timer is posted together, so SplashToMainTask runs
        // after the delay whether or not either config has arrived.
        splashViewModel?.fetchLocalConfig()
        splashViewModel?.fetchRemoteConfig()
        // 显示启动画面一段时间后自动跳转主界面
        Handler().postDelayed(SplashToMainTask(this), 2000)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature must be called before setContentView, which is why the window is
        // configured first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.rb_activity_splash)
        super.onCreate(savedInstanceState)
        val loginType = PreferenceUtils.getPreference(context, "logintype", "")
        // The literal-first comparison is null-safe, so a missing value or any other stored value,
        // including the "" default, takes the dialog branch.
        if (loginType != null && "success" == loginType) {
            setupAndLaunch()
        } else {
            // 显示政策对话框
            policyDialog = StartupDialog(context as Activity, SplashStartListener(this))
            policyDialog!!.show()
        }
    }
}
