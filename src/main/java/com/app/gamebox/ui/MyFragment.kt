/*
 * A profile and settings screen that shows either a logged-in or a logged-out header, cache size,
 * version, and entries that a server switch can hide. onCreateView inflates the layout and binds
 * every view, and onActivityCreated then creates three view models, asks for the server config,
 * wires listeners, observes results and fills the header. Most click handling lives in separate
 * listener objects that receive this fragment and can reach its private state through the
 * companion functions. EventBus events and onHiddenChanged refresh the header and user level while
 * the fragment is alive.
 */
package com.app.gamebox.ui

import app.download.util.FileUtils
import app.base.core.util.file.SizeFormatter
import app.download.LoginGuard
import app.download.Logger
import app.download.PreferenceUtils
import app.download.ServerConfig
import app.model.Colors
import app.shell.DataStore
import app.model.Flags
import app.profile.listener.AddressEntryClickListener
import app.profile.listener.AutoDownloadSwitchListener
import app.profile.listener.CacheClearDialogClickListener
import app.profile.listener.CacheClearTask
import app.profile.listener.MyRecordClickListener
import app.profile.listener.GameCollectClickListener
import app.profile.listener.LoginNavClickListener
import app.profile.listener.LogoutClickListener
import app.profile.listener.MainRefreshClickListener
import app.profile.listener.MyProfileClickListener
import app.profile.listener.OpenDownloadSettingsClick
import app.profile.listener.OpenProfileClick
import app.profile.listener.OpenWebPageClick
import app.profile.listener.UpgradeCheckClick
import app.profile.listener.ServicePageClickListener
import app.profile.listener.UserPageClickListener
import app.profile.listener.WithdrawClickListener
import app.shell.AppConfig
import com.app.gamebox.R
import com.app.gamebox.base.BaseFragment
import com.app.gamebox.bean.Resource
import com.app.gamebox.bean.ResponseBean
import com.app.gamebox.bean.ServerConfigBean
import com.app.gamebox.bean.Status
import com.app.gamebox.bean.UserLevelBean
import com.app.gamebox.bean.WithdrawBean
import com.app.gamebox.viewmodel.LoginViewModel
import com.app.gamebox.viewmodel.MainViewModel
import com.app.gamebox.viewmodel.WithdrawViewModel
import com.allen.library.CircleImageView
import com.allen.library.SuperTextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

class MyFragment : BaseFragment() {
    /**
     * Assigned only in onActivityCreated; until then they are null, and every ?. call on them is
     * skipped instead of failing.
     */
    private var loginViewModel: LoginViewModel? = null
    private var withdrawViewModel: WithdrawViewModel? = null
    private var mainViewModel: MainViewModel? = null

    // View references, bound in bindViews
    private lateinit var logoutStv: SuperTextView
    /**
     * The logged-in and logged-out headers share one slot; updateLoginState keeps exactly one of
     * them VISIBLE and the other GONE.
     */
    private lateinit var loginHeaderView: View
    private lateinit var loginAvatar: CircleImageView
    private lateinit var loginUserName: TextView
    private lateinit var loginUserId: TextView
    private lateinit var loginUserLevel: TextView
    private lateinit var noLoginHeaderView: View
    private lateinit var noLoginTip: TextView
    private lateinit var noLoginAvatar: CircleImageView
    private lateinit var focusStv: SuperTextView
    private lateinit var withdrawStv: SuperTextView
    private lateinit var refreshSettingStv: SuperTextView
    private lateinit var collectStv: SuperTextView
    private lateinit var versionStv: SuperTextView
    private lateinit var updateWifiStv: SuperTextView
    private lateinit var downloadSettingStv: SuperTextView
    private lateinit var cleanCacheStv: SuperTextView
    private lateinit var accountSafeStv: SuperTextView
    private lateinit var supportStv: SuperTextView
    private lateinit var editAddressStv: SuperTextView
    private lateinit var myRecordStv: SuperTextView
    private lateinit var serviceAgreementStv: SuperTextView

    /**
     * Starts CacheClearTask on a plain new thread and returns without waiting for it, so deletion
     * runs in the background. Outside code triggers it through runClearCache.
     */
    private fun clearCache() {
        try {
            if (context != null) {
                val cacheClearTask = CacheClearTask(this)
                Thread(cacheClearTask).start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The label is reset to zero right away, whether the task finished, started, or was
        // skipped because context was null.
        cleanCacheStv.setRightString("0Bytes")
    }

    /**
     * Does nothing without a stored userId. The answer comes back through the userLevelResult
     * observer, which writes the level text.
     */
    private fun loadUserLevel() {
        DataStore.instanceLazy.loginResult?.userId?.let {
            loginViewModel?.loadUserInfo(it)
        }
    }

    /**
     * Shows the wifi auto-update preference, which defaults to false, and the combined size of the
     * download folder and the image disk cache.
     */
    private fun updateCacheInfo() {
        updateWifiStv.setSwitchIsChecked(
            PreferenceUtils.getPreference(activity, AppConfig.ConfigKeys.wifiAutoUpdateKey, false) as Boolean
        )
        val downloadFolderSize = FileUtils.getFolderSize(AppConfig.ConfigKeys.downloadRootPath)
        val cacheFolderSize = FileUtils.getFolderSize(
            "${activity?.cacheDir?.path}${File.separator}image_manager_disk_cache"
        )
        // The two folder sizes are summed before formatting. For example, 1024 + 512 gives 1536.0,
        // which SizeFormatter then turns into the label text.
        val totalSize = (downloadFolderSize + cacheFolderSize).toDouble()
        cleanCacheStv.setRightString(SizeFormatter.formatSize(totalSize))
    }

    /**
     * Each listener except the version one is built with this fragment, so it can act on this
     * instance.
     */
    private fun setupClickListeners() {
        noLoginAvatar.setOnClickListener(LoginNavClickListener(this))

        withdrawStv.setOnSuperTextViewClickListener(WithdrawClickListener(this))

        refreshSettingStv.setOnSuperTextViewClickListener(MainRefreshClickListener(this))

        serviceAgreementStv.setOnClickListener(
            ServicePageClickListener(this)
        )

        loginHeaderView.setOnClickListener(MyProfileClickListener(this))

        logoutStv.setOnSuperTextViewClickListener(LogoutClickListener(this))

        focusStv.setOnSuperTextViewClickListener(UserPageClickListener(this))

        collectStv.setOnSuperTextViewClickListener(GameCollectClickListener(this))

        myRecordStv.setOnSuperTextViewClickListener(MyRecordClickListener(this))

        // A single shared instance that is given no fragment reference.
        versionStv.setOnSuperTextViewClickListener(UpgradeCheckClick.INSTANCE)

        // Reacts to switch state changes rather than clicks.
        updateWifiStv.setSwitchCheckedChangeListener(AutoDownloadSwitchListener(this))

        downloadSettingStv.setOnSuperTextViewClickListener(OpenDownloadSettingsClick(this))

        accountSafeStv.setOnSuperTextViewClickListener(OpenProfileClick(this))

        supportStv.setOnSuperTextViewClickListener(OpenWebPageClick(this))

        editAddressStv.setOnSuperTextViewClickListener(AddressEntryClickListener(this))

        // The clear-cache entry opens a dialog listener, and clearCache runs only if that path
        // calls runClearCache.
        cleanCacheStv.setOnSuperTextViewClickListener(CacheClearDialogClickListener(this))
    }

    /**
     * Depends on bindViews having run, because it touches the lateinit views. When logged in but
     * loginResult is null, the header is shown with whatever text it held before.
     */
    private fun updateLoginState() {
        if (LoginGuard.instance.isLoggedIn()) {
            loginHeaderView.visibility = View.VISIBLE
            noLoginHeaderView.visibility = View.GONE
            logoutStv.visibility = View.VISIBLE
            accountSafeStv.visibility = View.VISIBLE
            DataStore.instanceLazy.loginResult?.let {
                loginUserName.text = it.uname
                loginUserId.text = it.userId

                if (!TextUtils.isEmpty(it.avatar)) {
                    // The !! throws when the fragment has no context, for example after detaching.
                    // The URL is read from DataStore again rather than from it, but both refer to
                    // the same login result.
                    Glide.with(context?.applicationContext!!)
                        .load(DataStore.instanceLazy.loginResult?.avatar)
                        .apply(RequestOptions().placeholder(R.drawable.default_header))
                        .into(loginAvatar)
                } else {
                    // An empty or null avatar skips Glide and shows the default image directly.
                    loginAvatar.setImageResource(R.drawable.default_header)
                }
            }
        } else {
            // Logged out: logout and account-safety entries are hidden together with the user
            // header.
            loginHeaderView.visibility = View.GONE
            noLoginHeaderView.visibility = View.VISIBLE
            logoutStv.visibility = View.GONE
            accountSafeStv.visibility = View.GONE
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so callbacks stop when the view is destroyed
     * and resume for a new view.
     */
    private fun observeViewModels() {
        loginViewModel?.logoutResult?.observe(viewLifecycleOwner, object : Observer<Resource<ResponseBean>> {
            override fun onChanged(resource: Resource<ResponseBean>?) {
                // The header is refreshed on every emission, before the status is checked, so it
                // follows LoginGuard even for error or loading states.
                updateLoginHeaderFromOuter(this@MyFragment)
                if (resource != null) {
                    if (resource.status == Status.SUCCESS) {
                        Logger.logErrorWithTag("onChanged", "退出登录成功")
                        if (activity != null) {
                            Toast.makeText(activity!!, "退出登录成功", Toast.LENGTH_SHORT).show()
                        }
                    } else if (resource.status == Status.ERROR) {
                        Logger.logErrorWithTag("onChanged", "退出登录失败 ：" + resource.message)
                    }
                }
            }
        })

        // Only SUCCESS updates the text. Level 3 gives "LV3", and a null data or level gives
        // "LVnull", because toString on a null receiver yields "null".
        loginViewModel?.userLevelResult?.observe(viewLifecycleOwner, object : Observer<Resource<UserLevelBean>> {
            override fun onChanged(resource: Resource<UserLevelBean>?) {
                if (resource != null && resource.status == Status.SUCCESS) {
                    loginUserLevel.text = "LV" + resource.data?.level.toString()
                }
            }
        })

        // On SUCCESS, opens WebViewActivity with redirect_url under AppConfig.extraUrlKey. A null
        // URL is still put into the intent.
        withdrawViewModel?.withdrawResult?.observe(viewLifecycleOwner, object : Observer<Resource<WithdrawBean>> {
            override fun onChanged(resource: Resource<WithdrawBean>?) {
                if (resource != null && resource.status == Status.SUCCESS) {
                    val payUrl = resource.data?.redirect_url
                    Logger.logError("payurl  --- > $payUrl")
                    val intent = Intent(this@MyFragment.activity, WebViewActivity::class.java)
                    intent.putExtra(AppConfig.extraUrlKey, payUrl)
                    startActivity(intent)
                }
            }
        })

        // Only the first list entry's cVal is read. Any non-empty value other than "1" hides both
        // entries, while an empty or null value leaves their current visibility unchanged.
        mainViewModel?.serverConfigResult?.observe(viewLifecycleOwner, object : Observer<Resource<ServerConfigBean>> {
            override fun onChanged(configResource: Resource<ServerConfigBean>?) {
                if (configResource != null) {
                    if (configResource.status == Status.SUCCESS) {
                        // An empty list, a null data value or a non-SUCCESS status changes nothing
                        // on screen.
                        if (configResource.data != null && configResource.data!!.list.isNotEmpty()) {
                            Logger.logErrorWithTag("SupportURL", DataStore.instanceLazy.getSupportUrl())

                            val withdrawSwitch = configResource.data.list[0].cVal
                            Log.e("cVal   --- >", withdrawSwitch)
                            if (!TextUtils.isEmpty(withdrawSwitch)) {
                                // "1" shows the withdraw and record entries
                                if (withdrawSwitch == "1") {
                                    withdrawStv.visibility = View.VISIBLE
                                    myRecordStv.visibility = View.VISIBLE
                                } else {
                                    withdrawStv.visibility = View.GONE
                                    myRecordStv.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Fills the app_version format string with the installed version name, and is skipped when no
     * context is attached.
     */
    private fun showVersion() {
        if (context != null) {
            versionStv.setLeftString(getString(R.string.app_version, ServerConfig.getVersionName(context!!)))
        }
    }

    /**
     * View models must exist before observeViewModels and the listeners use them. The server
     * config is requested before observing, but LiveData hands its latest value to an observer
     * that starts later, so a quick reply still reaches it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        withdrawViewModel = ViewModelProviders.of(this).get(WithdrawViewModel::class.java)
        mainViewModel = ViewModelProviders.of(this).get(MainViewModel::class.java)
        mainViewModel?.requestServerConfig()

        setupClickListeners()
        // The header and cache views must be bound before this, which onCreateView guarantees.
        updateCacheInfo()
        observeViewModels()
        loadUserLevel()
        updateLoginState()
        showVersion()
    }

    /**
     * Registered for the whole fragment lifetime and paired with unregister in onDestroy, so
     * events also arrive while the view is absent or being recreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.e(MyFragment::class.java.simpleName, "onCreateView")
        // attachToRoot is false because the fragment manager adds the view. bindViews runs before
        // returning, so all lateinit fields are set before onActivityCreated.
        val view = inflater.inflate(R.layout.fragment_my, container, false)
        bindViews(view)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Becoming visible again only reloads the level. The header itself is refreshed through the
     * EventBus events.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        Log.e("myFragment", "onHiddenChanged()$hidden")
        super.onHiddenChanged(hidden)
        if (!hidden) {
            loadUserLevel()
        }
    }

    /**
     * Runs on the main thread because it changes views, and refreshes the header before requesting
     * the level for the now-stored user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccessEvent(event: Colors) {
        Log.e("myFragmentg", "onLoginSuccessEvent")
        updateLoginState()
        loadUserLevel()
    }

    /**
     * Same refresh as the login event, triggered by a Flags event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshUserMessageEvent(event: Flags) {
        Log.e("myFragmentg", "RefreshUserMessageEvent")
        updateLoginState()
        loadUserLevel()
    }

    /**
     * Only logs and defers to the base class, with no visibility logic here.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        Log.e("myFragment", "setUserVisibleHint")
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Every lookup is forced with !!, so a layout missing any of these ids throws during
     * onCreateView rather than later.
     */
    private fun bindViews(view: View) {
        logoutStv = view.findViewById(R.id.stv_logout)!!
        loginAvatar = view.findViewById(R.id.civ_login_user_avatar)!!
        loginUserName = view.findViewById(R.id.tv_login_user_name)!!
        loginUserId = view.findViewById(R.id.tv_login_user_id)!!
        loginHeaderView = view.findViewById(R.id.view_login_my_header)!!
        loginUserLevel = view.findViewById(R.id.tv_user_level)!!
        noLoginHeaderView = view.findViewById(R.id.view_no_login_my_header)!!
        noLoginTip = view.findViewById(R.id.tv_no_login_tip)!!
        noLoginAvatar = view.findViewById(R.id.civ_no_login_avatar)!!
        focusStv = view.findViewById(R.id.stv_focus)!!
        withdrawStv = view.findViewById(R.id.stv_withdraw)!!
        collectStv = view.findViewById(R.id.stv_collect)!!
        versionStv = view.findViewById(R.id.stv_version)!!
        updateWifiStv = view.findViewById(R.id.stv_version_wifi)!!
        downloadSettingStv = view.findViewById(R.id.stv_download_setting)!!
        cleanCacheStv = view.findViewById(R.id.stv_cache)!!
        accountSafeStv = view.findViewById(R.id.stv_safe)!!
        supportStv = view.findViewById(R.id.stv_suport)!!
        editAddressStv = view.findViewById(R.id.stv_address)!!
        myRecordStv = view.findViewById(R.id.stv_myrecord)!!
        serviceAgreementStv = view.findViewById(R.id.stv_service_agreement)!!
        // The refresh entry is bound to the stv_text id.
        refreshSettingStv = view.findViewById(R.id.stv_text)!!
    }

    companion object {
        @JvmStatic fun runClearCache(fragment: MyFragment) {
            fragment.clearCache()
        }

        @JvmStatic fun getMainViewModel(fragment: MyFragment): MainViewModel? {
            return fragment.mainViewModel
        }

        @JvmStatic fun getLoginViewModel(fragment: MyFragment): LoginViewModel? {
            return fragment.loginViewModel
        }

        @JvmStatic fun getWithdrawViewModel(fragment: MyFragment): WithdrawViewModel? {
            return fragment.withdrawViewModel
        }

        /**
         * Also called by the logout observer, so outside callers and the observer share the same
         * header refresh.
         */
        @JvmStatic fun updateLoginHeaderFromOuter(fragment: MyFragment) {
            fragment.updateLoginState()
        }
    }
}
