/*
 * Runs the main shell of the app: a bottom navigation bar over five tab fragments that share one
 * container. onCreate sets up the status bar, the layout, the channel, the install receiver,
 * EventBus, permissions, the tabs and the LiveData observers, in that order. Deep links arrive as
 * intent data in onCreate or onNewIntent, or, below API 23, as a URI saved in a file and read once
 * on first install. All of these go to handleUri, which stores the token and gpid and starts a
 * login. EventBus CodeMessage events switch tabs and leave the route in DataStore. Login results
 * save the credentials, upload logs and notify DataStore.loginListener, and an SDK login also
 * starts a withdraw whose redirect opens WebViewActivity.
 */
package com.app.gamebox

import app.download.Logger
import app.download.PreferenceUtils
import app.download.ApkInstaller
import app.download.util.FileUtils
import app.model.ForumTabRoute
import app.model.CodeMessage
import app.model.StoreTabRoute
import app.model.Gpid
import app.model.HomeTabRoute
import app.model.Strings
import app.model.Timing
import app.model.GameTabRoute
import app.shell.AppConfig
import app.shell.DataStore
import app.shell.MainNavListener
import app.shell.PermissionCallback
import app.permission.support.PermissionHelper

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import cn.jpush.android.api.JPushInterface

import com.app.gamebox.base.BaseActicity
import com.app.gamebox.bean.Status
import com.app.gamebox.receiver.AppInstallReceiver
import com.app.gamebox.ui.ForumFragment
import com.app.gamebox.ui.GameFragment
import com.app.gamebox.ui.HomeFragment
import com.app.gamebox.ui.MyFragment
import com.app.gamebox.ui.StoreFragment
import com.app.gamebox.ui.WebViewActivity
import com.app.gamebox.viewmodel.LoginViewModel
import com.app.gamebox.viewmodel.MainViewModel
import com.app.gamebox.viewmodel.SdkLoginViewModel
import com.app.gamebox.viewmodel.UploadLogViewModel
import com.app.gamebox.viewmodel.WithdrawViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomnavigation.LabelVisibilityMode
import com.tencent.bugly.Bugly
import com.umeng.socialize.UMShareAPI

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus

import java.io.File

class MainActivity : BaseActicity() {
    lateinit var mBottomNavigationView: BottomNavigationView
    var permissionHelper: PermissionHelper? = null
    /**
     * Index into mFragments of the visible tab. It starts at 0 to match switchTab(0) in onCreate,
     * because switchTab hides mFragments[currentIndex] before showing the new tab.
     */
    private var currentIndex = 0
    private var loginViewModel: LoginViewModel? = null
    private var sdkLoginViewModel: SdkLoginViewModel? = null
    private var uploadLogViewModel: UploadLogViewModel? = null
    private var mainViewModel: MainViewModel? = null
    private var withdrawViewModel: WithdrawViewModel? = null
    /**
     * The same instance as this, used as the Intent context inside observer lambdas, where this
     * would refer to the lambda's scope.
     */
    private val activity: Activity = this
    /**
     * Filled in onCreate in the order home, game, store, forum, my; switchTab indexes it by that
     * order.
     */
    private val mFragments = ArrayList<Fragment>()

    /**
     * Starts at 0, so on the first press the elapsed time is always over 2000 ms and the toast
     * shows instead of exiting.
     */
    private var lastBackPressTime: Long = 0

    /**
     * While the nav bar is visible, two presses within 2000 ms exit. For example, a press at
     * t=10000 shows the toast and records 10000; a press at t=11500 gives 1500 ≤ 2000 and
     * finishes; a press at t=12500 gives 2500, so the toast shows again and the time resets. While
     * the bar is hidden, a Timing event is posted and nothing finishes.
     */
    private fun handleBackPress() {
        if (mBottomNavigationView.visibility == View.VISIBLE) {
            // If the bottomNavigationView is visible, handle double back press
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show()
                lastBackPressTime = System.currentTimeMillis() // Update last back press time
            } else {
                finish() // Exit the program
            }
        } else {
            EventBus.getDefault().post(Timing())
        }
    }

    /**
     * The same instance is registered in onCreate and unregistered in onDestroy, so the two calls
     * must use this field.
     */
    private val appInstallReceiver = AppInstallReceiver()

    /**
     * Runs at most once per install: the flag is set to false before the file is read, so a failed
     * read is never retried. The file holds a URI string at rootPath/sdkFolder/installUriFile. Any
     * exception, including a non-Boolean stored flag failing the cast, is printed and swallowed.
     */
    fun checkPendingInstall() {
        try {
            val firstInstall = PreferenceUtils.getPreference(this, AppConfig.ConfigKeys.getFirstInstallKey(), true)
            if (firstInstall as Boolean) {
                PreferenceUtils.putPreference(this, AppConfig.ConfigKeys.getFirstInstallKey(), false)
                val rootDir: File = FileUtils.getRootPath()
                val uriFilePath =
                    rootDir.path + File.separator + AppConfig.ConfigKeys.getSdkFolderName() + File.separator + AppConfig.ConfigKeys.getInstallUriFileName()
                Logger.logError("uriFilePath$uriFilePath")
                if (uriFilePath != null) {
                    val uri = FileUtils.readFile(uriFilePath, "utf-8")
                    Logger.logError("uri   ----》  $uri")
                    Logger.logError(uri)
                    if (!TextUtils.isEmpty(uri)) {
                        handleUri(Uri.parse(uri))
                    }
                    // The file is deleted even when its content was empty, so the stored link is
                    // used up.
                    FileUtils.deleteFile(uriFilePath)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initBottomNavigation() {
        // Needs setContentView to have run first; the !! throws if the layout has no such view.
        mBottomNavigationView = findViewById<BottomNavigationView>(R.id.bottom_navigation_view)!!

        mBottomNavigationView.labelVisibilityMode = LabelVisibilityMode.LABEL_VISIBILITY_LABELED

        mBottomNavigationView.setOnNavigationItemSelectedListener(MainNavListener(this))
    }

    /**
     * Results are passed on three ways: a Strings event when an install request returns OK,
     * UMShareAPI for share callbacks, and every fragment in the manager, hidden tabs included.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Log.e("onActivityResult", "Mainactivity__requestCode=" + requestCode + " resultCode=" + resultCode);

        if (requestCode == ApkInstaller.getRequestCode() && resultCode == RESULT_OK) {
            Log.e("onActivityResult", "eventbus post");
            EventBus.getDefault().post(Strings())
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)

        val fragmentList = supportFragmentManager.fragments
        if (fragmentList != null) {
            if (supportFragmentManager.fragments.size > 0) {
                for (fragment in supportFragmentManager.fragments) {
                    fragment.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

    /**
     * Delivered on the main thread because it changes the nav view. A null message returns at
     * once, even for code 4. For codes 0–3 the tab index is stored, the route event is posted, and
     * then the item is selected. For example, CodeMessage(2, "x") sets pendingTab 2, posts
     * StoreTabRoute("x") and selects store. Code 4 only selects my, and any other code only
     * overwrites pendingRoute.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeTabEvent(event: CodeMessage) {
        val tabData = event.message ?: return
        DataStore.instance.pendingRoute = tabData
        when (event.code) {
            0 -> {
                DataStore.instance.pendingTab = 0
                EventBus.getDefault().post(HomeTabRoute(tabData))
                mBottomNavigationView.selectedItemId = R.id.home
            }

            1 -> {
                DataStore.instance.pendingTab = 1
                EventBus.getDefault().post(GameTabRoute(tabData))
                mBottomNavigationView.selectedItemId = R.id.game
            }

            2 -> {
                DataStore.instance.pendingTab = 2
                EventBus.getDefault().post(StoreTabRoute(tabData))
                mBottomNavigationView.selectedItemId = R.id.store
            }

            3 -> {
                DataStore.instance.pendingTab = 3
                EventBus.getDefault().post(ForumTabRoute(tabData))
                mBottomNavigationView.selectedItemId = R.id.forum
            }

            4 -> {
                mBottomNavigationView.selectedItemId = R.id.my
            }
        }
    }

    /**
     * Order matters here. setupChannel sets DataStore.loginType before handleIntent or autoLogin
     * use it. EventBus registration is paired with the unregister in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.e(MainActivity::class.java.simpleName, "onCreate");

        // 在setContentView之前添加
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            setTranslucentStatus(true)
        }

        setStatusBarTransparent(this)

        setContentView(R.layout.activity_main)

        setupChannel(this)

        registerInstallReceiver(this)

        EventBus.getDefault().register(this)
        Logger.logErrorWithTag("RegisterId", JPushInterface.getRegistrationID(this));

        permissionHelper = PermissionHelper(this)
        val request = permissionHelper?.requestPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
        )
        request?.setCallback(PermissionCallback(this))

        // Tabs restored with the saved state are removed; the five created below take their place.
        val restoredTabs = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments.forEach { restoredTabs.remove(it) }
        restoredTabs.commitNow()
        mFragments.add(HomeFragment())
        mFragments.add(GameFragment())
        mFragments.add(StoreFragment())
        mFragments.add(ForumFragment())
        mFragments.add(MyFragment())

        // With currentIndex 0, this hides and then adds and shows the same home fragment, which
        // ends up visible.
        switchTab(0)
        // Runs after switchTab, so mBottomNavigationView is first assigned here; tab events must
        // not arrive before this line.
        initBottomNavigation()

        mainViewModel = ViewModelProviders.of(this).get(MainViewModel::class.java)
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        sdkLoginViewModel = ViewModelProviders.of(this).get(SdkLoginViewModel::class.java)
        uploadLogViewModel = ViewModelProviders.of(this).get(UploadLogViewModel::class.java)
        withdrawViewModel = ViewModelProviders.of(this).get(WithdrawViewModel::class.java)

        // A null result is ignored, and the dialog is dismissed on both outcomes. Success saves
        // the login, uploads a log for the userId and notifies the listener; an error shows a
        // toast and clears the saved login.
        loginViewModel?.loginResult?.observe(this, Observer {
            if (it != null) {
                dismissDialog()
                if (it.status == Status.SUCCESS) {
                    Log.e("onChanged", "游戏SDK登陆成功或者刷新token成功");
                    Log.e("onChanged", "游戏SDK登陆成功或者刷新token成功 token为" + it.data?.toString());
                    context?.let { ctx -> loginViewModel?.saveLogin(ctx, it.data) }
                    it.data?.userId?.let { loggedInUserId -> uploadLogViewModel?.uploadLog(context!!, loggedInUserId) };
                    it.data?.let { it ->
                        DataStore.instance.loginListener?.onLoginSuccess(it)
                    }
                } else if (it.status == Status.ERROR) {
                    Logger.logErrorWithTag("onChanged", "游戏SDK登陆失败或者刷新token失败 ：" + it.message);
                    Toast.makeText(context, R.string.login_fail, Toast.LENGTH_SHORT).show()
                    loginViewModel?.clearLogin(context!!)
                }
            }
        })

        // Same handling as loginResult, plus withdraw() after success, so only the SDK login path
        // leads to the WebViewActivity redirect.
        sdkLoginViewModel?.loginResult?.observe(this, Observer {
            if (it != null) {
                dismissDialog()
                if (it.status == Status.SUCCESS) {
                    Log.e("onChanged", "游戏SDK登陆成功或者刷新token成功");
                    Log.e("onChanged", "游戏SDK登陆成功或者刷新token成功 token为" + it.data?.toString());
                    context?.let { ctx -> loginViewModel?.saveLogin(ctx, it.data) }
                    it.data?.userId?.let { loggedInUserId -> uploadLogViewModel?.uploadLog(context!!, loggedInUserId) };
                    it.data?.let { it ->
                        DataStore.instance.loginListener?.onLoginSuccess(it)
                    }
                    withdrawViewModel?.withdraw()
                } else if (it.status == Status.ERROR) {
                    Logger.logErrorWithTag("onChanged", "游戏SDK登陆失败或者刷新token失败 ：" + it.message);
                    Toast.makeText(context, R.string.login_fail, Toast.LENGTH_SHORT).show()
                    loginViewModel?.clearLogin(context!!)
                }
            }
        })

        // Only the first list entry's cVal becomes supportUrl; an empty list or a failure leaves
        // the earlier value.
        mainViewModel?.noticeConfigResult?.observe(this, Observer {
            val data = it?.data
            if (it != null && it.status == Status.SUCCESS && data != null) {
                if (!data.list.isEmpty()) {
                    DataStore.instance.supportUrl = data.list[0].cVal
                    Logger.logErrorWithTag("SupportURL", DataStore.instance.supportUrl);
                }
            }
        })

        // Results other than SUCCESS are ignored. On success, redirect_url is passed under
        // AppConfig.extraUrlKey.
        withdrawViewModel?.withdrawResult?.observe(this, Observer {
            if (it != null && it.status == Status.SUCCESS) {
                val data = it.data
                val url = data?.redirect_url
                // 启动另一个Activity并传递URL作为参数
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra(AppConfig.extraUrlKey, url)
                startActivity(intent)
            }
        })

        // 如果有通过uri打开的应用
        if (intent?.data != null) {
            // With a deep link present, autoLogin is skipped. A login then runs only if the link
            // carries a path or gpid parameter.
            handleIntent(intent)
        } else {
            // 执行自动登录操作
            loginViewModel?.autoLogin(this)
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Here the pending-install file is checked only below API 23.
            checkPendingInstall()
        }

        // Both requests are sent on every onCreate, including recreations.
        mainViewModel?.requestNoticeConfig()

        uploadLogViewModel?.uploadAnonymousLog(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        unregisterInstallReceiver(this)

        EventBus.getDefault().unregister(this)
    }

    /**
     * Back is sent to handleBackPress. Every key returns false without calling super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress()
        }
        return false
    }

    /**
     * Handles the new deep link, then always moves the nav selection to home.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Logger.logError("onNewIntent()")
        handleIntent(intent)
        mBottomNavigationView.selectedItemId = R.id.home
    }

    /**
     * idx must be 0–4, or mFragments throws. currentIndex is updated before the commit.
     * commitAllowingStateLoss lets a switch happen after the state is saved without throwing,
     * though that change may then be lost on restore.
     */
    fun switchTab(idx: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        val to = mFragments[idx]
        val from = mFragments[currentIndex]
        currentIndex = idx
        transaction.hide(from)
        if (!to.isAdded) {
            supportFragmentManager.beginTransaction().remove(to).commit()
            transaction.add(R.id.container, to)
        }
        transaction.show(to)
        transaction.commitAllowingStateLoss()
    }


    private fun unregisterInstallReceiver(context: Context) {
        context.unregisterReceiver(appInstallReceiver)
    }


    fun registerInstallReceiver(context: Context) {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_PACKAGE_ADDED)
        // Package broadcasts carry package: data URIs, so without this scheme the filter would
        // match no broadcast.
        filter.addDataScheme("package")
        context.registerReceiver(appInstallReceiver, filter)
    }

    private fun handleIntent(intent: Intent?) {
        // A null intent or null data reaches handleUri as null and does nothing.
        handleUri(intent?.data)
    }

    /**
     * 通过uri打开的应用，需要接收uri
     */
    private fun handleUri(uri: Uri?) {
        // The token is written even when the parameter is missing, which stores null. Path and
        // gpid are checked separately, so both logins can run. For example, ?gpid=5&token=t saves
        // t, sets deepLinkGpid "5", calls login(loginType) and posts Gpid("5"). The !! cannot
        // throw because the non-empty check passes first.
        if (uri != null) {
            Logger.logError("host = " + uri.host + " path = " + uri.path + " query = " + uri.query)
            val token = uri.getQueryParameter("token")
            val gpid = uri.getQueryParameter("gpid")

            PreferenceUtils.putPreference(context, AppConfig.ConfigKeys.getTokenKey(), token)
            DataStore.instance.deepLinkGpid = gpid

            Logger.logError("sdk 调用到游戏盒子了  " + DataStore.instance.deepLinkGpid)
            Logger.logError("sdk 调用到游戏盒子了  ")

            if (!TextUtils.isEmpty(uri.getQueryParameter("path"))) {
                sdkLoginViewModel?.login(DataStore.instance.loginType)
            }
            if (!TextUtils.isEmpty(uri.getQueryParameter("gpid"))) {
                loginViewModel?.login(DataStore.instance.loginType)
                EventBus.getDefault().post(Gpid(gpid!!))
            }

        }
    }

    fun setupChannel(context: Context) {
        // Used as-is if the meta-data lookup fails.
        var channelString: String = "1"
        // 获取渠道号
        try {
            val appInfo = context.packageManager
                .getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
            if (appInfo != null) {
                val bundle = appInfo.metaData
                if (bundle != null) {
                    // An integer meta-data value such as 3 becomes "3".
                    channelString = bundle["UMENG_CHANNEL"].toString() + ""
                }
            }
            Log.d("channel_2", channelString)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        Bugly.setAppChannel(context, channelString)
        // loginType is read by handleUri's logins. The channel string must be a decimal integer,
        // because toInt runs outside the try.
        DataStore.instance.loginType = channelString.toInt()
    }
}
