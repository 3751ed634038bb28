/*
 * Base for tab screens that each show a WebView. It applies one set of WebView settings, installs
 * a FragmentWebViewClient and the chrome handler, and exposes a JsInterface to page scripts.
 * onCreate records the network state, adds a keyboard layout listener to the activity's decor view
 * and registers a connectivity receiver. onDestroy removes the listener and receiver and destroys
 * the WebView. Visibility changes are reported to MobclickAgent as page starts and ends, and
 * EventBus events are turned into JavaScript calls in the loaded page. Subclasses should call
 * setWebView and setWebChromeClient before configureWebView, which reads the chrome handler from
 * its field.
 */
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
    /**
     * Compared against the DataStore's pending tab in checkCurrentTab to decide whether this tab
     * schedules a refresh.
     */
    public int tabIndex;
    public boolean fragmentVisible;
    public String currentUrl = "";
    /**
     * pendingPageStart stays true until the first onResume, which reports the first page start.
     * From then on, only onHiddenChanged toggles pageStarted.
     */
    public boolean pageStarted;
    public boolean pendingPageStart = true;
    /**
     * Kept in a field so onDestroy can remove the same instance that onCreate added.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public NetWorkBroadcastReceiver networkReceiver;
    public WebView webView;
    public WebChromeHandler webChromeClient;
    public HashMap cachedViews;
    /**
     * Starts true, but onCreate replaces it with the real state. The receiver keeps it current so
     * it can spot a reconnect.
     */
    public boolean networkConnected = true;

    public final class NetWorkBroadcastReceiver extends BroadcastReceiver {
        // Reloads the page once the connection comes back after it was lost.
        @Override
        public void onReceive(Context context, Intent intent) {
            // Trace: with the flag false, a connected broadcast sets it true and reloads. A second
            // connected broadcast finds true and skips the reload. A lost connection only clears
            // the flag.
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
        // CONNECTIVITY_CHANGE is the platform broadcast sent when network connectivity changes.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        Context context = getContext();
        // Without a context, the receiver object is created but never registered.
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
        DataStore routeStore;
        Integer num = null;
        // Both must hold: a non-empty pending route and a non-null pending tab. Each DataStore
        // lookup is null-checked separately, since getInstanceLazy may return null.
        if (!TextUtils.isEmpty((routeStore = DataStore.companion.getInstanceLazy()) != null ? routeStore.getPendingRoute() : null) && (instanceLazy = DataStore.companion.getInstanceLazy()) != null && instanceLazy.getPendingTab() != null) {
            DataStore tabStore = DataStore.companion.getInstanceLazy();
            if (tabStore != null) {
                num = tabStore.getPendingTab();
            }
            int i = this.tabIndex;
            // Example: a pending tab of 2 with tabIndex 2 schedules RouterRefreshTask after 1000
            // ms, while tabIndex 0 does nothing. new Handler() binds to the calling thread's
            // looper, so this must run on a thread that has one, such as the main thread.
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

    public final void setWebView(WebView tabWebView) {
        this.webView = tabWebView;
    }

    public final boolean isNetworkConnected() {
        return this.networkConnected;
    }

    public final void setNetworkConnected(boolean connected) {
        this.networkConnected = connected;
    }

    public final boolean isFragmentVisible() {
        return this.fragmentVisible;
    }

    public final void setFragmentVisible(boolean visible) {
        this.fragmentVisible = visible;
    }

    public final void setCurrentUrl(String url) {
        this.currentUrl = url;
    }

    public final void setTabIndex(int i) {
        this.tabIndex = i;
    }

    @SuppressLint({"JavascriptInterface"})
    public final void configureWebView(Context context, WebView tabWebView) {
        WebSettings settings;
        WebSettings zoomSettings;
        WebSettings zoomControlSettings;
        WebSettings overviewSettings;
        WebSettings layoutSettings;
        WebSettings cacheSettings;
        WebSettings windowSettings;
        WebSettings jsSettings;
        // Every step is guarded on the WebView and its settings, so a null WebView makes the whole
        // method a no-op.
        if (!(tabWebView == null || (jsSettings = tabWebView.getSettings()) == null)) {
            jsSettings.setJavaScriptEnabled(true);
        }
        if (!(tabWebView == null || (windowSettings = tabWebView.getSettings()) == null)) {
            windowSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        }
        if (!(tabWebView == null || (cacheSettings = tabWebView.getSettings()) == null)) {
            cacheSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        initWebViewClient(tabWebView);
        if (!(tabWebView == null || (layoutSettings = tabWebView.getSettings()) == null)) {
            layoutSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        if (!(tabWebView == null || (overviewSettings = tabWebView.getSettings()) == null)) {
            overviewSettings.setLoadWithOverviewMode(true);
        }
        if (!(tabWebView == null || (zoomControlSettings = tabWebView.getSettings()) == null)) {
            // Built-in zoom enables pinch zooming, while setDisplayZoomControls(false) below hides
            // the on-screen zoom buttons.
            zoomControlSettings.setBuiltInZoomControls(true);
        }
        if (!(tabWebView == null || (zoomSettings = tabWebView.getSettings()) == null)) {
            zoomSettings.setSupportZoom(true);
        }
        if (!(tabWebView == null || (settings = tabWebView.getSettings()) == null)) {
            settings.setDisplayZoomControls(false);
        }
        // setMixedContentMode exists from API 21 on. NEVER_ALLOW blocks insecure subresources on
        // secure pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && tabWebView != null) {
            WebSettings mixedContentSettings = tabWebView.getSettings();
            if (mixedContentSettings != null) {
                mixedContentSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
        }
        if (tabWebView != null) {
            tabWebView.setVerticalScrollBarEnabled(false);
        }
        if (tabWebView != null) {
            tabWebView.setHorizontalScrollBarEnabled(false);
        }
        if (tabWebView != null) {
            // Page scripts reach the JsInterface methods through a global object named by
            // AppConfig.APP_NAME.
            tabWebView.addJavascriptInterface(new JsInterface(context), AppConfig.APP_NAME);
        }
        if (tabWebView != null) {
            WebSettings userAgentSettings = tabWebView.getSettings();
            if (userAgentSettings != null) {
                // The user agent string is replaced entirely by AppConfig.USER_AGENT, not appended
                // to the default one.
                userAgentSettings.setUserAgentString(AppConfig.USER_AGENT);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The initial state is read before the receiver is registered, so the receiver's first
        // broadcast is compared against the real state.
        this.networkConnected = NetworkReceiverHelper.isNetworkConnected(getActivity());
        // The listener is given this fragment and is added to the decor view's tree observer,
        // which calls it on every global layout pass.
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

    public void initWebViewClient(WebView tabWebView) {
        if (tabWebView != null) {
            tabWebView.setWebViewClient(new FragmentWebViewClient(this));
        }
        if (tabWebView != null) {
            // Installs whatever webChromeClient holds at call time. Setting the field later does
            // not reach a WebView already configured.
            tabWebView.setWebChromeClient(this.webChromeClient);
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
        // Only the first resume reports a page start. Later resumes fall through, because
        // onHiddenChanged tracks tab switching from then on.
        if (this.pendingPageStart) {
            this.pendingPageStart = false;
            this.pageStarted = true;
            MobclickAgent.onPageStart(getClass().getSimpleName());
            Logger.logError(getClass().getSimpleName() + " onResume-onPageStart");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Ignored until the first onResume has cleared pendingPageStart. After that, hiding the
        // tab reports onPageEnd and clears pageStarted, and showing it again reports onPageStart
        // and sets pageStarted.
        if (!this.pendingPageStart) {
            if (!hidden) {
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
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        WebChromeHandler webChromeHandler = this.webChromeClient;
        // Every result is forwarded whatever its request code, and the chrome handler decides what
        // to do with it.
        if (webChromeHandler != null) {
            webChromeHandler.handleActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onDestroy() {
        // removeOnGlobalLayoutListener exists from API 16 on. Older versions only have
        // removeGlobalOnLayoutListener, which removes the listener the same way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Activity activity = getActivity();
            if (activity != null) {
                Window window = activity.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        ViewTreeObserver decorObserver = decorView.getViewTreeObserver();
                        if (decorObserver != null) {
                            decorObserver.removeOnGlobalLayoutListener(this.layoutListener);
                        }
                    }
                }
            }
        } else {
            Activity activity = getActivity();
            if (activity != null) {
                Window window = activity.getWindow();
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
        // The WebView is destroyed after the layout listener is gone and before super.onDestroy.
        WebView tabWebView = this.webView;
        if (tabWebView != null) {
            tabWebView.destroy();
        }
        super.onDestroy();
        // The receiver is unregistered through the host activity. With no activity attached, the
        // call is skipped.
        Activity hostActivity = getActivity();
        if (hostActivity != null) {
            hostActivity.unregisterReceiver(this.networkReceiver);
        }
    }

    /**
     * MAIN thread mode delivers on the UI thread, which WebView calls require.
     * onLoginSuccessEvent, onLogoutEvent and onRefreshUserMessageEvent all call the page's
     * refreshUserInfo function through a javascript: URL.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onLoginSuccessEvent(Colors event) {
        WebView tabWebView = this.webView;
        if (tabWebView != null) {
            tabWebView.loadUrl("javascript:refreshUserInfo()");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onLogoutEvent(Routes event) {
        WebView tabWebView = this.webView;
        if (tabWebView != null) {
            tabWebView.loadUrl("javascript:refreshUserInfo()");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onRefreshUserMessageEvent(Flags event) {
        WebView tabWebView = this.webView;
        if (tabWebView != null) {
            tabWebView.loadUrl("javascript:refreshUserInfo()");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onWebBackEvent(Timing event) {
        WebView tabWebView = this.webView;
        if (tabWebView != null) {
            tabWebView.loadUrl("javascript:goBack()");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onAppInstallFinishEvent(Constants event) {
    }

    @Override
    public void clearCachedViews() {
        // Runs from onDestroyView, so cached views are dropped along with the fragment's view
        // hierarchy. A null map is skipped.
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public final void addSoftKeyboardChangedListener(OnSoftKeyboardStateChangedListener onSoftKeyboardStateChangedListener) {
        // Null listeners are ignored. Adding the same listener twice stores it twice, and each
        // remove call takes out only one occurrence.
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
