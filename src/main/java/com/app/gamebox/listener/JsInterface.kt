/*
 * Exposes native app actions to JavaScript running in a WebView: each @JavascriptInterface method
 * can be called by the page to open screens, start or launch app downloads, copy text, toggle the
 * bottom bar, share a link or start WeChat login. Every action goes through the one Context given
 * to the constructor, so closePage does nothing unless that context is an Activity, and the
 * bottom-bar calls do nothing unless it is a MainActivity. Bridge calls arrive off the main
 * thread, so the methods that touch views first post their work to the UI thread. userInfo is the
 * only call that returns data, a JSON snapshot of the stored login state.
 */
package com.app.gamebox.listener

import com.google.gson.Gson
import app.download.AppPackageUtils
import app.download.DownloadHelper
import app.download.Logger
import app.model.CodeMessage
import app.shell.DataStore
import app.shell.AppConfig
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.Toast
import com.app.gamebox.MainActivity
import com.app.gamebox.R
import com.app.gamebox.bean.JsUserBean
import com.app.gamebox.bean.LoginResultBean
import com.app.gamebox.ui.BindPhoneActivity
import com.app.gamebox.ui.DownloadListActivity
import com.app.gamebox.ui.EditAddressActivity
import com.app.gamebox.ui.EditInformationActivity
import com.app.gamebox.ui.GameWebviewActivity
import com.app.gamebox.ui.LoginActivity
import com.app.gamebox.ui.MyProfileActivity
import com.app.gamebox.ui.VipExplainActivity
import com.app.gamebox.ui.WebViewActivity
import com.app.gamebox.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.umeng.socialize.shareboard.SnsPlatform
import com.umeng.socialize.utils.ShareBoardlistener
import org.greenrobot.eventbus.EventBus

class JsInterface(var context: Context) {
    /**
     * Time in milliseconds of the last download request let through; it starts at 0, so the first
     * request passes (current time minus 0 is far above the interval).
     */
    var mLastClickTime: Long = 0
    /**
     * Minimum gap in milliseconds between accepted downloads; a gap of exactly 2000 is still
     * rejected because download uses a strict greater-than.
     */
    val TIME_INTERVAL: Long = 2000
    /**
     * One listener reused by all four share branches below; it only shows toasts and reports
     * nothing back to the page.
     */
    var umShareListener: UMShareListener =  object : UMShareListener {
        /**
         * 分享开始的回调
         *
         * @param platform 平台类型
         */
        override fun onStart(platform: SHARE_MEDIA?) {}

        /**
         * 分享成功的回调
         *
         * @param platform 平台类型
         */
        override fun onResult(platform: SHARE_MEDIA?) {
            Toast.makeText(context, " 分享成功啦", Toast.LENGTH_SHORT).show()
        }

        /**
         * 分享失败的回调
         *
         * @param platform 平台类型
         * @param t 错误原因
         */
        override fun onError(platform: SHARE_MEDIA?, t: Throwable?) {
            Toast.makeText(context, " 分享失败了", Toast.LENGTH_SHORT).show()

        }

        /**
         * 分享取消的回调
         *
         * @param platform 平台类型
         */
        override fun onCancel(platform: SHARE_MEDIA?) {
            Toast.makeText(context, " 分享取消了", Toast.LENGTH_SHORT).show()
        }
    }

    @JavascriptInterface
    fun toLogin() {
        val i = Intent(context, LoginActivity::class.java)
        context.startActivity(i)

    }

    /**
     * Forwards the tab index and payload unchanged as a CodeMessage on the default EventBus; the
     * registered subscribers decide what happens.
     */
    @JavascriptInterface
    fun changeTab(tabIndex: Int, data: String) {
        EventBus.getDefault().post(CodeMessage(tabIndex, data))
    }

    /**
     * Builds a JsUserBean and returns it serialized by Gson. Login fields are copied only when
     * non-null, so absent values keep JsUserBean's defaults; if the DataStore instance is null,
     * the JSON of an untouched bean is returned.
     */
    @JavascriptInterface
    fun userInfo(): String {
        val data = DataStore.getInstanceLazy()
        val jsbean = JsUserBean()
        if (data != null) {
            jsbean.isLogin = data.isLoggedIn()
            if (data.getDeepLinkGpid() != null) {
                jsbean.gpid = data.getDeepLinkGpid()!!
            }
            jsbean.baseUrl = (AppConfig.apiBaseUrl)
            // A fixed 50 is sent to the page, not a height measured from the layout.
            jsbean.bottomViewHeight = 50
            Logger.logErrorWithTag("bottomViewHeight", "bottomViewHeight= " + jsbean.bottomViewHeight)
            val loginBean: LoginResultBean? = data.getLoginResult()
            if (loginBean != null) {
                if (loginBean.token != null) {
                    jsbean.token = loginBean.token
                }
                if (loginBean.avatar != null) {
                    jsbean.avatar = loginBean.avatar
                }
                if (loginBean.userId != null) {
                    jsbean.userId = loginBean.userId
                }
                if (loginBean.uname != null) {
                    jsbean.userName = loginBean.uname
                }
                if (loginBean.nickname != null) {
                    jsbean.nickName = loginBean.nickname
                }
                // Unlike the fields around it, this flag is copied without a null check.
                jsbean.is_set_second_p = loginBean.is_set_second_p

                if (loginBean.mobile != null) {
                    jsbean.mobile = loginBean.mobile
                }
            }
            // The login type is written even when no login result is stored.
            jsbean.platform = (DataStore.getInstanceLazy().getLoginType())
        }
        return Gson().toJson(jsbean)
    }

    /**
     * Lets DownloadHelper decide whether the download may start; calls within the interval are
     * dropped with no signal to the page.
     */
    @JavascriptInterface
    fun download(url: String, appPackageName: String, gameId: String) {

        val currentTime = System.currentTimeMillis()
        // Example: a call at t=10000 passes (10000-0 > 2000) and stores 10000; one at 11500 gives
        // 1500 and is ignored; one at 12001 gives 2001 and passes. Ignored calls leave
        // mLastClickTime unchanged, so they do not extend the wait.
        if (currentTime - mLastClickTime > TIME_INTERVAL)
        {
            mLastClickTime = currentTime
            DownloadHelper.startDownloadIfAllowed(context, url, appPackageName, gameId)
        }
    }

    /**
     * This function open installed app
     * using BRIDGE interface
     * @param packageName refer to target app
     */
    @JavascriptInterface
    fun openApp(packageName: String){
        DownloadHelper.launchApp(context, packageName)
    }

    /**
     * this function create for open install APP
     * using BRIDGE Interface
     * @param packageName refer to specific app
     */
    @JavascriptInterface
    fun installApp(packageName: String){
        // The downloaded package is identified here only by its package name, not by URL.
        AppPackageUtils.instance.installDownloadedApk(context, packageName)
    }

    /**
     * This function open new Web page
     * via BRIDGE Interface
     * @param url is url of page
     */
    @JavascriptInterface
    fun openNewPage(url: String){
        val i = Intent(context, WebViewActivity::class.java)
        i.putExtra(AppConfig.extraUrlKey, url)
        context.startActivity(i)
    }

    @JavascriptInterface
    fun openGamePage(url: String){
        // Same URL extra key as openNewPage; the two differ only in which activity receives it.
        val i = Intent(context, GameWebviewActivity::class.java)
        i.putExtra(AppConfig.extraUrlKey, url)
        context.startActivity(i)
    }

    /**
     * This function will close current page
     * using BRIDGE Interface
     */
    @JavascriptInterface
    fun closePage(){
        // With any Context other than an Activity the call does nothing.
        if (context is Activity){
            (context as Activity).finish()
        }
    }

    /**
     * This function open download list page
     * using BRIDGE Interface
     */
    @JavascriptInterface
    fun openDownloadPage(){
        val i = Intent(context, DownloadListActivity::class.java)
        context.startActivity(i)
    }

    /**
     * This function returns the download button state of an app
     * using BRIDGE interface
     * @param packageName used to get state
     */
    @JavascriptInterface
    fun downloadBtnType(packageName: String, versionCode: String): Int {
        // Returns DownloadHelper's numeric status as is; the page must interpret the code to
        // choose the button state.
        return DownloadHelper.getInstallStatus(context, packageName, versionCode)
    }

    /**
     * 复制内容到剪贴板
     */
    @JavascriptInterface
    fun copyClipboard(text: String) {
        val mClipboardManager =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        mClipboardManager.setPrimaryClip(ClipData.newPlainText("Label", text))
        // The toast shows for any text, including an empty string.
        Toast.makeText(context,"复制成功",Toast.LENGTH_LONG).show()
    }

    /**
     * set showBottomVisibility
     * using BRIDGE interface
     */
    @JavascriptInterface
    fun showBottomBar(){
        // The runnable re-casts the context and null-checks both it and the bottom view, so a
        // MainActivity without that view is left untouched.
        if (context is MainActivity){
            val mainActivity: MainActivity? = context as? MainActivity
            // runOnUiThread is needed because bridge methods run on a WebView background thread
            // and view visibility may only change on the UI thread.
            mainActivity?.runOnUiThread(object : Runnable {
                override fun run() {
                    val activity: MainActivity? = context as? MainActivity
                    if (activity == null) return
                    activity.mBottomNavigationView?.visibility = View.VISIBLE
                }
            })
        }
    }

    /**
     * set hideBottomVisibility
     * using BRIDGE interface
     */
    @JavascriptInterface
    fun hideBottomBar(){
        if (context is MainActivity){
            val mainActivity = context as? MainActivity
            mainActivity?.runOnUiThread(object : Runnable {
                override fun run() {
                    val activity: MainActivity? = context as? MainActivity
                    if (activity == null) return
                    // GONE also removes the bar from the layout, unlike INVISIBLE.
                    activity.mBottomNavigationView?.visibility = View.GONE
                }
            })
        }
    }

    @JavascriptInterface
    fun share(title: String,description: String,url: String){
        // Posted to the main looper because the share board is UI and this bridge method runs off
        // the main thread; title, description and url are captured by the runnable.
        Handler(Looper.getMainLooper()).post(object : Runnable{
            override fun run() {
                // 分享缩略图
                val image = UMImage(context, R.mipmap.icon_share_logo)
                val umWeb = UMWeb(url)
                umWeb.title = title
                umWeb.setThumb(image)
                umWeb.description = description
                // This first ShareAction only opens a board limited to four platforms; choosing
                // one starts a second ShareAction that sends the same UMWeb to that platform.
                ShareAction(context as? Activity)
                    .setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.SINA,SHARE_MEDIA.QQ)
                    .setShareboardclickCallback(object : ShareBoardlistener{
                        override fun onclick(snsPlatform: SnsPlatform?, share_media: SHARE_MEDIA?) {
                            // The branches differ only in platform; any other value, including
                            // null, is ignored, so a new platform needs both a setDisplayList
                            // entry and a branch here.
                            when(share_media){
                                SHARE_MEDIA.WEIXIN ->
                                    ShareAction(context as? Activity)
                                        .setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
                                        .withMedia(umWeb)
                                        .setCallback(umShareListener)//回调监听器
                                        .share()
                                SHARE_MEDIA.WEIXIN_CIRCLE ->
                                    ShareAction(context as? Activity)
                                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                                        .withMedia(umWeb)
                                        .setCallback(umShareListener)//回调监听器
                                        .share()
                                SHARE_MEDIA.SINA ->
                                    ShareAction(context as? Activity)
                                        .setPlatform(SHARE_MEDIA.SINA)//传入平台
                                        .withMedia(umWeb)
                                        .setCallback(umShareListener)//回调监听器
                                        .share()
                                SHARE_MEDIA.QQ ->
                                    ShareAction(context as? Activity)
                                        .setPlatform(SHARE_MEDIA.QQ)//传入平台
                                        .withMedia(umWeb)
                                        .setCallback(umShareListener)//回调监听器
                                        .share()
                                else -> {}
                            }
                        }
                    }).open()
            }
        })
    }

    @JavascriptInterface
    fun openVipExplain(){
        val i = Intent(context, VipExplainActivity::class.java)
        context.startActivity(i)
    }


    @JavascriptInterface
    fun wechatLogin(){
        wxLogin(context)
    }

    /**
     * Checks that WeChat is installed, then sends an authorisation request; the result does not
     * come back to this method but through the SDK callback handled by WXEntryActivity.
     */
    fun wxLogin(context: Context) {
        val api = WXAPIFactory.createWXAPI(context, WXEntryActivity.appId, true)
        api.registerApp(WXEntryActivity.appId)
        // When WeChat is missing the user sees a toast and no request is sent.
        if (api == null || !api.isWXAppInstalled) {
            Toast.makeText(context, "用户未安装微信", Toast.LENGTH_SHORT).show()
            return
        }
        val req = SendAuth.Req()
        // snsapi_userinfo asks WeChat for access to the user's profile, not only the basic
        // identifier.
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo"
        api.sendReq(req)
    }
    @JavascriptInterface
    fun toAddress(){
        val i = Intent(context, EditAddressActivity::class.java)
        context.startActivity(i)
    }
    @JavascriptInterface
    fun resetPayPassword(){
        val i = Intent(context, MyProfileActivity::class.java)
        // The true extra under MyProfileActivity.resetPayPwdKey marks this launch as a
        // pay-password reset.
        i.putExtra(MyProfileActivity.resetPayPwdKey,true)
        context.startActivity(i)
    }
    @JavascriptInterface
    fun openEditIntro(){
        val i = Intent(context, EditInformationActivity::class.java)
        context.startActivity(i)
    }
    @JavascriptInterface
    fun bindPhone() {
        val data = DataStore.getInstanceLazy()
        val mobile = data?.getLoginResult()?.mobile
        // TextUtils.isEmpty is true for null and for an empty string, so the bind screen opens
        // when there is no DataStore, no login result or no mobile; with a number present the call
        // does nothing.
        if (TextUtils.isEmpty(mobile)){
            val i = Intent(context, BindPhoneActivity::class.java)
            context.startActivity(i)
        }
    }


}
