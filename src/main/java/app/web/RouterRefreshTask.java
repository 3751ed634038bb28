package app.web;

import android.webkit.WebView;

import app.shell.DataStore;

import com.app.gamebox.base.BaseTabFragment;

/**
 *    描述 : 内部路由刷新
 */
public final class RouterRefreshTask implements Runnable {
    public final BaseTabFragment fragment;

    @Override
    public final void run() {
        // Passes the pending route to the page's changeRouter, then clears it and the pending tab
        // so the route is applied only once.
        WebView mWebView = this.fragment.getWebView();
        if (mWebView != null) {
            StringBuilder stringBuilder = (new StringBuilder()).append("javascript:changeRouter('");
            DataStore sessionStore = DataStore.companion.getInstanceLazy();
            // A missing DataStore makes the script argument the text "null".
            mWebView.loadUrl(stringBuilder.append(sessionStore != null ? sessionStore.getPendingRoute() : null).append("')").toString());
        }

        DataStore routeStore = DataStore.companion.getInstanceLazy();
        if (routeStore != null) {
            routeStore.setPendingRoute("");
        }

        DataStore tabStore = DataStore.companion.getInstanceLazy();
        if (tabStore != null) {
            tabStore.setPendingTab(null);
        }

    }

    public RouterRefreshTask( BaseTabFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
