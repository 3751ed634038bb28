/*
 * WebView client for WebViewActivity. After every finished page it logs the URL, sets the header's
 * visibility from the URL, and then records the URL on the activity as its current one.
 */
package app.profile.listener;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.download.Logger;
import com.app.gamebox.ui.WebViewActivity;

public class WebViewPageClient extends WebViewClient {
    public final WebViewActivity activity;

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        Logger.logErrorWithTag("WEBURL--->", url);
        // URLs containing "termsofuse" show the header; all others hide it.
        if (url.contains("termsofuse")) {
            // The match is case-sensitive, so a URL containing "TermsOfUse" hides the header.
            WebViewActivity.getHeaderView(this.activity).setVisibility(View.VISIBLE);
        } else {
            WebViewActivity.getHeaderView(this.activity).setVisibility(View.GONE);
        }

        // This runs on every finished page, so the activity's current URL always tracks the last
        // page that completed loading.
        WebViewActivity.setCurrentUrl(this.activity, url);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // 证书校验失败时取消加载
        if (webView != null && sslErrorHandler != null) {
            sslErrorHandler.cancel();
        }

    }

    public WebViewPageClient(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

}
