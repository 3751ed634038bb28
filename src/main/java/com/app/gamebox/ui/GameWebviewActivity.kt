/*
 * Hosts a full-screen WebView that shows the URL passed in the launching intent, unless that URL
 * uses a payment scheme that is handed to an external app instead. onCreate inflates the layout
 * and configures the WebView through initWebView, then gives the URL to launchExternalApp and
 * loads it in the page only when that returns false. The back key goes through a two-press exit
 * check. The companion exposes the private URL routing and the stored context as static methods
 * for other callers.
 */
package com.app.gamebox.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.shell.AppConfig
import app.profile.listener.ChildWindowChromeClient
import app.profile.listener.GameWebClient
import app.download.Logger
import com.app.gamebox.R
import com.app.gamebox.listener.JsInterface

class GameWebviewActivity : AppCompatActivity() {
    private var webView: WebView? = null
    /**
     * Time of the last back press in milliseconds. At 0 the first press always shows the toast,
     * since the current time minus 0 is far above 2000.
     */
    private var lastBackPressTime = 0L
    private var context: Context = this

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {

        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.domStorageEnabled = true
        webView?.settings?.allowFileAccess = true

        //设置可以自由缩放
        webView?.settings?.builtInZoomControls = true
        webView?.settings?.userAgentString = AppConfig.USER_AGENT
        // Page scripts reach JsInterface under the global name AppConfig.APP_NAME.
        webView?.addJavascriptInterface(JsInterface(this), AppConfig.APP_NAME)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Log.e("tag", "1111")
            webView?.settings?.setMediaPlaybackRequiresUserGesture(false)
        }

        webView?.settings?.cacheMode = WebSettings.LOAD_DEFAULT
        // Scripts may open windows without a user action, and these requests reach the chrome
        // client set below.
        webView?.settings?.setJavaScriptCanOpenWindowsAutomatically(true)
        webView?.settings?.setSupportMultipleWindows(true)
        webView?.webChromeClient = ChildWindowChromeClient(this)
        webView?.webViewClient = GameWebClient(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_game_webview)
        webView = findViewById<View>(R.id.webview) as WebView
        // The settings and the JS interface must be in place before the first load so that the
        // first page gets them.
        initWebView()
        if(!launchExternalApp(url)){
            webView?.loadUrl(url)
        }

    }

    /**
     * Does not call super and returns false for every key, including back after exitOnDoubleBack
     * has run.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            exitOnDoubleBack()
        }
        return false
    }

    /**
     * Keeping the screen on and running the page's timers are tied to the resumed state, and
     * onResume undoes both steps.
     */
    override fun onPause() {
        window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        webView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        webView?.onResume()
        super.onResume()
    }


    /**
     * Read from the intent on each access. The extra must be present, because the non-null
     * assertion throws when it is missing.
     */
    private val url: String
        get() {
            Logger.logError("=======" + intent.getStringExtra(AppConfig.extraUrlKey))
            return this.intent.getStringExtra(AppConfig.extraUrlKey)!!
        }

    private fun exitOnDoubleBack(){
        // Example: a press at 10000 ms stores 10000, and a press at 11500 (diff 1500) finishes. A
        // press at 12500 instead (diff 2500) shows the toast again and resets the time.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(this, "再按一次退出游戏", Toast.LENGTH_SHORT).show()
            lastBackPressTime = System.currentTimeMillis()
        } else {
            //结束当前Activity
            finish()
        }
    }

    /**
     * Only the two prefixes are routed out, and any other URL returns false so the caller loads
     * it. The WeChat pay URL also closes this activity after one second, while the alipays URL
     * leaves it open. The URL must not be null, because the null result of the safe call is
     * asserted.
     */
    private fun launchExternalApp(url: String?): Boolean{
            if(url?.startsWith("weixin://wap/pay?")!!){
                val intent =  Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse(url)
                startActivity(intent)
                Thread.sleep(1000)
                this.finish()
                return true
            }
            else if (url?.startsWith("alipays://")!!) {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse(url)
                startActivity(intent)
                return true
            }
        return false
    }

    companion object {
        /**
         * Lets static callers use the private URL routing and the context field without a public
         * member.
         */
        @JvmStatic fun handleUrl(a: GameWebviewActivity, url: String?): Boolean = a.launchExternalApp(url)
        @JvmStatic fun getContext(a: GameWebviewActivity): Context = a.context
    }
}
