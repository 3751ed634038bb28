/*
 * Download settings screen with three switches, for mobile-data alerts, auto-install and
 * auto-delete. Each switch is restored from its preference key, with true as the default, and then
 * given a listener that receives this activity. onCreate must run bindViews, then
 * restoreSwitchStates, then bindSwitchListeners, because the lateinit views throw if they are read
 * before they are bound.
 */
package com.app.gamebox.ui

import app.shell.AppConfig
import app.profile.listener.NetworkFlowAlertSwitchListener
import app.profile.listener.AutoInstallSwitchListener
import app.profile.listener.AutoDeleteSwitchListener
import app.download.PreferenceUtils

import android.content.Context
import android.os.Bundle

import com.allen.library.SuperTextView
import com.app.gamebox.R
import com.app.gamebox.base.BaseActicity

class DownloadSettingActivity : BaseActicity() {

    private lateinit var mNetworkFlowStv: SuperTextView

    private lateinit var mAutoInstallStv: SuperTextView

    private lateinit var mAutoDeleteStv: SuperTextView

    private fun bindViews() {
        // The non-null assertion throws at once if the layout lacks one of these ids.
        mNetworkFlowStv = findViewById(R.id.stv_network_flow)!!
        mAutoInstallStv = findViewById(R.id.stv_auto_install)!!
        mAutoDeleteStv = findViewById(R.id.stv_auto_delete)!!
    }

    private fun restoreSwitchStates() {
        // The cast assumes each stored value is a Boolean; an unset key yields the default true.
        mNetworkFlowStv.setSwitchIsChecked(
            PreferenceUtils.getPreference(
                getContext(),
                AppConfig.ConfigKeys.getAlertNetworkFlowDownloadKey(), true
            ) as Boolean
        )
        mAutoInstallStv.setSwitchIsChecked(
            PreferenceUtils.getPreference(
                getContext(),
                AppConfig.ConfigKeys.getAutoInstallDownloadKey(), true
            ) as Boolean
        )
        mAutoDeleteStv.setSwitchIsChecked(
            PreferenceUtils.getPreference(
                getContext(),
                AppConfig.ConfigKeys.getAutoDeleteDownloadKey(), true
            ) as Boolean
        )
    }

    /**
     * Listeners are attached only after the saved states have been applied.
     */
    private fun bindSwitchListeners() {
        mNetworkFlowStv.setSwitchCheckedChangeListener(NetworkFlowAlertSwitchListener(this))
        mAutoInstallStv.setSwitchCheckedChangeListener(AutoInstallSwitchListener(this))
        mAutoDeleteStv.setSwitchCheckedChangeListener(AutoDeleteSwitchListener(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.download_setting)
        super.onCreate(savedInstanceState)
        getHeaderView()?.setTitleText("下载设置");
        bindViews()
        restoreSwitchStates()
        bindSwitchListeners()
    }

    companion object {
        /**
         * Static access to the activity's context for code outside this class.
         */
        @JvmStatic fun contextOf(a: DownloadSettingActivity): Context? = a.getContext()
    }
}
