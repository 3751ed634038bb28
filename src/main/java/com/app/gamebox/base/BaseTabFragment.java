package com.app.gamebox.base;

import app.shell.AppConfig;
import app.shell.DataStore;
import app.model.Colors;
import app.model.Constants;
import app.model.Flags;
import app.model.Routes;
import app.model.Timing;
import app.download.Logger;
import app.download.WebChromeHandler;
import app.gamebox.common.util.net.NetworkReceiverHelper;
import app.web.FragmentWebViewClient;
import app.web.KeyboardLayoutListener;
import app.web.RouterRefreshTask;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.app.gamebox.listener.JsInterface;
import com.app.gamebox.listener.OnSoftKeyboardStateChangedListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseTabFragment extends BaseFragment {
    public ArrayList<OnSoftKeyboardStateChangedListener> softKeyboardListeners = new ArrayList<>();
    public int tabIndex;
    public boolean fragmentVisible;
    public String currentUrl = "";
    public boolean pageStarted;
    public boolean pendingPageStart = true;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public NetWorkBroadcastReceiver networkReceiver;
    public WebView webView;
    public WebChromeHandler webChromeClient;
    public HashMap cachedViews;
    public boolean networkConnected = true;

    public final class NetWorkBroadcastReceiver extends BroadcastReceiver {
        // Reloads the page once the connection comes back after it was lost.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetworkReceiverHelper.isNetworkConnected(context)) {
                if (!BaseTabFragment.this.isNetworkConnected()) {
                    BaseTabFragment.this.setNetworkConnected(true);
                    WebView webView = BaseTabFragment.this.getWebView();
                    if (webView != null) {
                        webView.reload();
                    }
                }
            } else {
                BaseTabFragment.this.setNetworkConnected(false);
            }
        }
    }

    public final void registerNetworkReceiver() {
        this.networkReceiver = new NetWorkBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        Context context = getContext();
        if (context != null) {
            context.registerReceiver(this.networkReceiver, intentFilter);
        }
    }

    // Called by FragmentWebViewClient when a page has finished loading.
    public static void runTabCheck(BaseTabFragment fragment) {
        fragment.checkCurrentTab();
    }

    // Schedules a refresh when the stored tab index points at this tab.
    public final void checkCurrentTab() {
        DataStore instanceLazy;
        DataStore instanceLazy2;
        Integer num = null;
        if (!TextUtils.isEmpty((instanceLazy2 = DataStore.companion.getInstanceLazy()) != null ? instanceLazy2.getPendingRoute() : null) && (instanceLazy = DataStore.companion.getInstanceLazy()) != null && instanceLazy.getPendingTab() != null) {
            DataStore instanceLazy3 = DataStore.companion.getInstanceLazy();
            if (instanceLazy3 != null) {
                num = instanceLazy3.getPendingTab();
            }
            int i = this.tabIndex;
            if (num != null && num.intValue() == i) {
                new Handler().postDelayed(new RouterRefreshTask(this), 1000);
            }
        }
    }

    public final WebChromeHandler getWebChromeClient() {
        return this.webChromeClient;
    }

    public final void setWebChromeClient(WebChromeHandler webChromeHandler) {
        this.webChromeClient = webChromeHandler;
    }

    public final WebView getWebView() {
        return this.webView;
    }

    public final void setWebView(WebView webView2) {
        this.webView = webView2;
    }

    public final boolean isNetworkConnected() {
        return this.networkConnected;
    }

    public final void setNetworkConnected(boolean z) {
        this.networkConnected = z;
    }

    public final boolean isFragmentVisible() {
        return this.fragmentVisible;
    }

    public final void setFragmentVisible(boolean z) {
        this.fragmentVisible = z;
    }

    public final void setCurrentUrl(String str) {
        this.currentUrl = str;
    }

    public final void setTabIndex(int i) {
        this.tabIndex = i;
    }

    @SuppressLint({"JavascriptInterface"})
    public final void configureWebView(Context context, WebView webView2) {
        WebSettings settings;
        WebSettings settings2;
        WebSettings settings3;
        WebSettings settings4;
        WebSettings settings5;
        WebSettings settings6;
        WebSettings settings9;
        WebSettings settings10;
        if (!(webView2 == null || (settings10 = webView2.getSettings()) == null)) {
            settings10.setJavaScriptEnabled(true);
        }
        if (!(webView2 == null || (settings9 = webView2.getSettings()) == null)) {
            settings9.setJavaScriptCanOpenWindowsAutomatically(true);
        }
        if (!(webView2 == null || (settings6 = webView2.getSettings()) == null)) {
            settings6.setCacheMode(-1);
        }
        initWebViewClient(webView2);
        if (!(webView2 == null || (settings5 = webView2.getSettings()) == null)) {
            settings5.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        if (!(webView2 == null || (settings4 = webView2.getSettings()) == null)) {
            settings4.setLoadWithOverviewMode(true);
        }
        if (!(webView2 == null || (settings3 = webView2.getSettings()) == null)) {
            settings3.setBuiltInZoomControls(true);
        }
        if (!(webView2 == null || (settings2 = webView2.getSettings()) == null)) {
            settings2.setSupportZoom(true);
        }
        if (!(webView2 == null || (settings = webView2.getSettings()) == null)) {
            settings.setDisplayZoomControls(false);
        }
        if (Build.VERSION.SDK_INT >= 21 && webView2 != null) {
            WebSettings settings11 = webView2.getSettings();
            if (settings11 != null) {
                settings11.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
        }
        if (webView2 != null) {
            webView2.setVerticalScrollBarEnabled(false);
        }
        if (webView2 != null) {
            webView2.setHorizontalScrollBarEnabled(false);
        }
        if (webView2 != null) {
            webView2.addJavascriptInterface(new JsInterface(context), AppConfig.APP_NAME);
        }
        if (webView2 != null) {
            WebSettings settings13 = webView2.getSettings();
            if (settings13 != null) {
                settings13.setUserAgentString(AppConfig.USER_AGENT);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.networkConnected = NetworkReceiverHelper.isNetworkConnected(getActivity());
        this.layoutListener = new KeyboardLayoutListener(this);
        Activity activity = getActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
                    if (viewTreeObserver != null) {
                        viewTreeObserver.addOnGlobalLayoutListener(this.layoutListener);
                    }
                }
            }
        }
        registerNetworkReceiver();
    }

    public void initWebViewClient(WebView webView2) {
        if (webView2 != null) {
            webView2.setWebViewClient(new FragmentWebViewClient(this));
        }
        if (webView2 != null) {
            webView2.setWebChromeClient(this.webChromeClient);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.pageStarted) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.pendingPageStart) {
            this.pendingPageStart = false;
            this.pageStarted = true;
            MobclickAgent.onPageStart(getClass().getSimpleName());
            Logger.logError(getClass().getSimpleName() + " onResume-onPageStart");
        }
    }

    @Override
    public void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
        if (!this.pendingPageStart) {
            if (!z) {
                this.pageStarted = true;
                MobclickAgent.onPageStart(getClass().getSimpleName());
                Logger.logError(getClass().getSimpleName() + " onPageStart");
                return;
            }
            this.pageStarted = false;
            MobclickAgent.onPageEnd(getClass().getSimpleName());
            Logger.logError(getClass().getSimpleName() + " onPageEnd");
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        WebChromeHandler webChromeHandler = this.webChromeClient;
        if (webChromeHandler != null) {
            webChromeHandler.handleActivityResult(i, i2, intent);
        }
    }

    @Override
    public void onDestroy() {
        if (Build.VERSION.SDK_INT >= 16) {
            Activity activity = getActivity();
            if (activity != null) {
                Window window = activity.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        ViewTreeObserver viewTreeObserver2 = decorView.getViewTreeObserver();
                        if (viewTreeObserver2 != null) {
                            viewTreeObserver2.removeOnGlobalLayoutListener(this.layoutListener);
                        }
                    }
                }
            }
        } else {
            Activity activity2 = getActivity();
            if (activity2 != null) {
                Window window = activity2.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
                        if (viewTreeObserver != null) {
                            viewTreeObserver.removeGlobalOnLayoutListener(this.layoutListener);
                        }
                    }
                }
            }
        }
        WebView webView2 = this.webView;
        if (webView2 != null) {
            webView2.destroy();
        }
        super.onDestroy();
        Activity activity3 = getActivity();
        if (activity3 != null) {
            activity3.unregisterReceiver(this.networkReceiver);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onLoginSuccessEvent(Colors event) {
        WebView webView2 = this.webView;
        if (webView2 != null) {
            webView2.loadUrl("javascript:refreshUserInfo()");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onLogoutEvent(Routes event) {
        WebView webView2 = this.webView;
        if (webView2 != null) {
            webView2.loadUrl("javascript:refreshUserInfo()");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onRefreshUserMessageEvent(Flags event) {
        WebView webView2 = this.webView;
        if (webView2 != null) {
            webView2.loadUrl("javascript:refreshUserInfo()");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onWebBackEvent(Timing event) {
        WebView webView2 = this.webView;
        if (webView2 != null) {
            webView2.loadUrl("javascript:goBack()");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onAppInstallFinishEvent(Constants event) {
    }

    @Override
    public void clearCachedViews() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public final void addSoftKeyboardChangedListener(OnSoftKeyboardStateChangedListener onSoftKeyboardStateChangedListener) {
        if (onSoftKeyboardStateChangedListener != null) {
            ArrayList<OnSoftKeyboardStateChangedListener> arrayList = this.softKeyboardListeners;
            if (arrayList != null) {
                arrayList.add(onSoftKeyboardStateChangedListener);
            }
        }
    }

    public final void removeSoftKeyboardChangedListener(OnSoftKeyboardStateChangedListener onSoftKeyboardStateChangedListener) {
        if (onSoftKeyboardStateChangedListener != null) {
            ArrayList<OnSoftKeyboardStateChangedListener> arrayList = this.softKeyboardListeners;
            if (arrayList != null) {
                arrayList.remove(onSoftKeyboardStateChangedListener);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCachedViews();
    }
}
