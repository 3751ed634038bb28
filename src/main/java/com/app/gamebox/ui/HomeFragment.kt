/*
 * Home tab that shows a web page in the WebView and chrome client it inherits from
 * BaseTabFragment, and turns app-wide events into JavaScript calls on that page. The fragment is
 * registered with EventBus from onCreate to onDestroy, and handlers run on the main thread. It
 * also listens on LocalBroadcastManager for download broadcasts from DownloadManagerService. It
 * records the finished APK path and may install it. Setup is split across lifecycle steps.
 * onAttach keeps the activity, onCreate creates the chrome handler before any view exists, and
 * onActivityCreated finds the views, hands the progress bar to that handler, configures the
 * WebView and loads the home URL. The companion exposes two delayed jumps that post tasks one
 * second later.
 */
package com.app.gamebox.ui

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.shell.AppConfig
import app.shell.DataStore
import app.model.Gpid
import app.model.HomeTabRoute
import app.model.SchemeValue
import app.model.Strings
import app.profile.listener.PushJumpTask
import app.profile.listener.HomeWebClient
import app.profile.listener.TokenSyncTask
import app.download.ApkInstaller
import app.download.Logger
import app.download.PreferenceUtils
import app.download.ServerConfig
import app.download.WebChromeHandler
import app.permission.support.PermissionHelper
import com.app.gamebox.R
import com.app.gamebox.base.BaseTabFragment
import com.app.gamebox.listener.JsInterface
import com.app.gamebox.service.DownloadManagerService
import com.app.gamebox.viewmodel.HomeViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : BaseTabFragment() {
    private var viewModel: HomeViewModel? = null
    private var titleText: TextView? = null
    private var firstButton: Button? = null
    private var secondButton: Button? = null

    private var progressBar: ProgressBar? = null
    private var webClientHelper: PermissionHelper? = null
    private var mContext: Context? = null
    //服务中回传的下载储存路径
    var downloadFilePath: String = ""
    /**
     * The same instance is used to register and unregister, so the two calls match.
     */
    var downloadReceiver = DownloadReceiver()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Keeps the host activity rather than the context parameter, and onCreate and
        // onActivityCreated rely on this value.
        mContext = activity
    }

    //=============================生命周期=================================
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        initTab(0)
        if (mContext != null) {
            registerDownloadReceiver(mContext!!)
        }
        if (activity != null) {
            // progressBar is still null here because the views do not exist yet, and findSubViews
            // fills it in later.
            webChromeClient = activity?.let {
                WebChromeHandler(
                    it,progressBar
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.tab_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        webClientHelper = PermissionHelper(this)
        titleText = view?.findViewById(R.id.title_text)
        firstButton = view?.findViewById(R.id.first_button)
        secondButton = view?.findViewById(R.id.second_button)
        findSubViews() //初始化控件
        if (mContext != null) {
            configureWebView(mContext!!, webView)
        }
        webView?.loadUrl(buildHomeUrl())
        // Logs the user info returned by JsInterface. mContext must be non-null here, because it
        // is asserted.
        Logger.logError("jsInterface---" + JsInterface(mContext!!).userInfo())
        viewModel = ViewModelProviders.of(this)[HomeViewModel::class.java]
    }

    private fun buildHomeUrl(): String {
        return ServerConfig.Router.buildUrl(AppConfig.ConfigKeys.getHomePath())
    }

    private fun findSubViews() {
        progressBar = view?.findViewById(R.id.progress_bar)
        // Patches the chrome handler created in onCreate, which got a null progress bar at that
        // time.
        webChromeClient?.progressBar = progressBar
        setWebView(view?.findViewById(R.id.webview))
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        // Unregisters through the fragment's context, while registration used the activity stored
        // in onAttach.
        if (context != null) {
            unregisterDownloadReceiver(context!!)
        }
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun initWebViewClient(webView: WebView?) {
        webView?.webViewClient = HomeWebClient(this)
        // Assigns whatever webChromeClient holds at call time, so a call before onCreate would
        // leave it null.
        webView?.webChromeClient = webChromeClient
    }

    /**
     * pendingPush holds "account#password". For example, "abc#123" gives "abc" and "123", and
     * extra parts after a second '#' are dropped. Without a '#' both values stay "", but the task
     * is still posted. The no-argument Handler posts to the calling thread's looper after 1000 ms.
     */
    private fun scheduleSplitJump() {
        if (!TextUtils.isEmpty(DataStore.getInstanceLazy()?.pendingPush)) {
            val token = DataStore.getInstanceLazy()?.pendingPush.orEmpty().split("#")
            var account: String? = ""
            var pwd: String? = ""
            if (token.isNotEmpty() && token.size > 1) {
                account = token[0]
                pwd = token[1]
            }
            Handler().postDelayed(PushJumpTask(account,pwd),1000)
        }
    }

    private fun scheduleRouteJump() {
        if (!TextUtils.isEmpty(DataStore.getInstanceLazy()?.deepLinkGpid)) {
            // Posts the shared TokenSyncTask instance, not a new one, and only when a deep-link
            // gpid is stored.
            Handler().postDelayed(TokenSyncTask.INSTANCE,1000)
        }
    }

    //============================接收消息=================================
    //接收到跳转新页面的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivePushJumpEvent(msg: SchemeValue) {
        Logger.logErrorWithTag(
            "HomeFragment",
            "onReceivePushJumpEvent"
        )
        // Only the "gameid" scheme is acted on. The value is added without quotes, so value 42
        // becomes javascript:toGameDetail(42).
        if (msg.scheme == "gameid") {
            webView?.loadUrl("javascript:toGameDetail(" + msg.value + ")")
        }
    }

    //接受安装未知应用消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInstallUnknowAppEvent(msg: Strings) {
        Log.e("HomeFragment", "onMessageEvent")
        // Installs the path recorded by the download receiver, which is still "" if no download
        // has finished.
        activity?.let {
            ApkInstaller.install(
                it, downloadFilePath
            )
        }
    }

    //接收到游戏SDK的游戏ID消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveGameSDKInfoEvent(msg: Gpid) {
        Logger.logErrorWithTag(
            "HomeFragment",
            "onReceiveGameSDKInfoEvent"
        )
        // The gpid is added without quotes, as in toGameDetail.
        webView?.loadUrl("javascript:toGameGift(" + msg.gpid + ")")
    }

    //接收到H5跳转路由消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeTabH5RouterEvent(msg: HomeTabRoute) {
        // The route is wrapped in single quotes. For example, "/gift" becomes
        // javascript:changeRouter('/gift').
        webView?.loadUrl("javascript:changeRouter('" + msg.route + "')")
    }

    fun initTab(tabIndex: Int) {
        setCurrentUrl("home")
        setTabIndex(0)
    }

    //动态注册下载广播
    private fun registerDownloadReceiver(mContext: Context) {
        //设置接受广播的类型
        val intentFilter =
            IntentFilter(DownloadManagerService.broadcastAction)

        //只有持有相同的action的接受者才能接收此广播
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT)

        //动态注册广播
        LocalBroadcastManager.getInstance(mContext).registerReceiver(downloadReceiver, intentFilter)
    }

    private fun unregisterDownloadReceiver(mContext: Context) {
        //在界面销毁的时候要取消绑定界面
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(downloadReceiver)
    }



    /**
     * 创建广播接受者
     */
    inner class DownloadReceiver : BroadcastReceiver() {
        override fun onReceive(
            context: Context?,
            intent: Intent?
        ) {
            // Handles broadcasts from the download service, and each one carries an id, a progress
            // value and a status.
            if (intent?.action?.equals(
                        DownloadManagerService.broadcastAction)!!
            ) {
                val id = intent?.getStringExtra(DownloadManagerService.extraId)
                val progress =
                    intent?.getIntExtra(
                        DownloadManagerService.extraProgress,
                        0
                    )
                // The status defaults to -1 when the extra is missing, and -1 never equals
                // STATUS_SUCCESSFUL, so such a broadcast is ignored.
                val status =
                    intent?.getIntExtra(
                        DownloadManagerService.extraStatus,
                        -1
                    )
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    val filePath =
                        intent?.getStringExtra(
                            DownloadManagerService.extraFilePath
                        )

                    Log.e("homefragment", "下载地址:$filePath")
                    // Stored so that a later install event can install the same file.
                    downloadFilePath = filePath!!

                    //按设置决定下载完毕后是否直接进行安装
                    if ((PreferenceUtils.getPreference(
                            context, AppConfig.ConfigKeys.getAutoInstallDownloadKey(), true
                        ) as Boolean
                                )
                    ) {
                        // The auto-install preference counts as true when unset. Install runs only
                        // while the fragment is attached, so that activity is non-null.
                        activity?.let { ApkInstaller.install(it, filePath) }
                    }
                }
            } else if (intent?.action?.equals(
                        "android.intent.action.PACKAGE_ADDED")!!
            ) {
                // A package-added broadcast is only logged with its data string.
                val packageName = intent.dataString
                Logger.logError("HomeFrament检测到应用安装:$packageName")
            }
        }
    }

    companion object {
        /**
         * Static entry points to the private scheduling methods. Each checks its DataStore value
         * and, if it is set, posts its task one second later.
         */
        @JvmStatic fun triggerRouteJump(f: HomeFragment) = f.scheduleRouteJump()
        @JvmStatic fun triggerSplitJump(f: HomeFragment) = f.scheduleSplitJump()
    }
}
