/*
 * WebView client for the home fragment. After every page finishes, it logs the URL and asks the
 * fragment to perform its route jump and then its split jump.
 */
package app.profile.listener;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.download.Logger;
import com.app.gamebox.ui.HomeFragment;

public final class HomeWebClient extends WebViewClient {
    public final HomeFragment fragment;

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        Logger.logErrorWithTag("WEBURL--->", url);
        // The route jump is triggered before the split jump. Both fire on every finished page,
        // reloads included, so the fragment decides whether any jump is still pending.
        HomeFragment.triggerRouteJump(this.fragment);
        HomeFragment.triggerSplitJump(this.fragment);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // 证书校验失败时取消加载
        if (webView != null && sslErrorHandler != null) {
            sslErrorHandler.cancel();
        }
    }

    public HomeWebClient(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

}
