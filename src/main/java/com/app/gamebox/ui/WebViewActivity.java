/*
 * Hosts a web page whose address and optional title arrive as intent extras. onCreate sets the
 * layout, finds the views, registers a broadcast receiver and builds the chrome handler around the
 * progress bar and header title. It then configures the WebView and loads the address. Listener
 * objects are given this activity and reach back through its public fields and the static
 * accessors for the header and the current address. Activity results go to the chrome handler, the
 * base class and the share SDK in turn, and onDestroy unregisters the receiver and destroys the
 * WebView.
 */
package com.app.gamebox.ui;

import app.profile.listener.WebViewCloseClick;
import app.profile.listener.WebViewPageClient;
import app.profile.listener.WebViewRefreshReceiver;
import app.download.Logger;
import app.download.WebChromeHandler;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.app.gamebox.R;
import com.app.gamebox.base.BaseActicity;
import com.app.gamebox.listener.JsInterface;
import com.app.gamebox.view.HeaderView;
import com.umeng.socialize.UMShareAPI;

public class WebViewActivity extends BaseActicity {
    public String url;
    public WebView webView;
    public ProgressBar progressBar;
    // Set from the page client while pages load
    public String currentUrl;
    /**
     * Created during field initialization with this activity, registered in initViews and
     * unregistered in onDestroy.
     */
    public BroadcastReceiver networkReceiver = new WebViewRefreshReceiver(WebViewActivity.this);
    public WebChromeHandler webChromeClient;

    /**
     * Static bridges that let classes holding only an activity reference reach the header and
     * record the current address.
     */
    public static HeaderView getHeaderView(WebViewActivity activity) {
        return activity.getHeaderView();
    }

    public static void setCurrentUrl(WebViewActivity activity, String url) {
        activity.currentUrl = url;
    }

    /**
     * Returns null when the intent has no "extra_url" extra, and that value goes straight to
     * loadUrl in onCreate.
     */
    public final String getPageUrl() {
        return getIntent().getStringExtra("extra_url");
    }

    public final String getPageTitle() {
        return getIntent().getStringExtra("extra_title");
    }

    @Override
    public void initTitle() {
        // A null or empty title is skipped, so the header keeps whatever text it already shows.
        if (!TextUtils.isEmpty(getPageTitle())) {
            getHeaderView().setTitleText(getPageTitle());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so the layout, including the header, is
        // in place when the base class's onCreate runs.
        setContentView(R.layout.activity_web_view);
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        setStatusBarTransparent((Activity) this);

        // initViews must run before setupWebSettings because initWebViewClient installs
        // webChromeClient, which is only created in initViews; swapping the two calls would
        // install a null chrome client.
        initViews();
        initTitle();
        setupWebSettings(savedInstanceState);
        Log.e("WebViewActivity", "onCreate: getUrl()   ---  > " + getPageUrl());
        webView.loadUrl(getPageUrl());
    }

    public final void initViews() {
        url = getPageUrl();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.webView);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.example.action");
        registerReceiver(networkReceiver, filter);

        webChromeClient = new WebChromeHandler(this, progressBar, getHeaderView().getTitleTv());
        findViewById(R.id.ivClose).setOnClickListener(new WebViewCloseClick(this));
    }

    public final void initWebViewClient() {
        webView.setWebViewClient(new WebViewPageClient(this));
        webView.setWebChromeClient(webChromeClient);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The chrome handler sees the result first, then the base activity, then the share SDK,
        // and each of them receives every request code.
        webChromeClient.handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public void setupWebSettings(Bundle savedInstanceState) {
        // JavaScript is enabled and may open windows on its own; together with the interface
        // registered below, this lets page scripts call into the app.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        initWebViewClient();
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This setting exists only from Lollipop on; it blocks HTTP resources on HTTPS pages.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        // Page scripts reach the JsInterface object under the global name "Gamebox".
        webView.addJavascriptInterface(new JsInterface(this), "Gamebox");

        String userAgent = "Mozilla/5.0 (Linux; Android 5.0; SM-G900P Build/LRX21T) AppleWebKit/537.36 (KHTML, like Gecko)" +
                "Chrome/70.0.3538.77 Mobile Safari/537.36";
        // The WebView reports this fixed mobile browser string instead of its own default user
        // agent.
        webView.getSettings().setUserAgentString(userAgent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @JavascriptInterface
    public void wechatLogin(String token) {
        Logger.logDebug("sdkBack--->", "sdkBack");
        Log.e("WebViewActivity", "wechatLogin: 微信登录");
    }

    @JavascriptInterface
    public void sdkBack(String param) {
        Logger.logDebug("sdkBack--->", "sdkBack");
        finish();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (networkReceiver != null)
            unregisterReceiver(networkReceiver);
        if (webView != null) webView.destroy();
    }
}
