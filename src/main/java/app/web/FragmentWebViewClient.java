/*
 * Handles page events for the fragment's WebView. Each finished load logs the URL and runs the
 * fragment's tab check, and any SSL certificate error stops the load.
 */
package app.web;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.download.Logger;

import com.app.gamebox.base.BaseTabFragment;

/**
 * 描述 : web相关配置
 */
public final class FragmentWebViewClient extends WebViewClient {
    public final BaseTabFragment fragment;

    @Override
    public void onPageFinished( WebView view,  String url) {
        super.onPageFinished(view, url);
        Logger.logErrorWithTag("WEBURL--->", url);
        BaseTabFragment.runTabCheck(fragment);
    }

    @Override
    public void onReceivedSslError( WebView view,  SslErrorHandler handler,  SslError error) {
        // Cancelling tells the WebView not to proceed with the page; if the handler is null,
        // nothing is called.
        if (view != null && handler != null) {
            handler.cancel();
        }

    }

    public FragmentWebViewClient( BaseTabFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
