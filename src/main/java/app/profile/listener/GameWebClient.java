/*
 * WebView client for the game web screen. It logs each finished page and each navigation request,
 * and passes the requested URL to GameWebviewActivity.handleUrl. That method's boolean tells the
 * WebView whether to skip loading the URL itself.
 */
package app.profile.listener;

import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import app.download.Logger;
import com.app.gamebox.ui.GameWebviewActivity;

public final class GameWebClient extends WebViewClient {
    public final GameWebviewActivity activity;

    @Override
    public void onPageFinished(WebView webView, String url) {
        Logger.logError("onPageFinished----url---" + url);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.getCookie(url);
        super.onPageFinished(webView, url);
    }

    @Override
    @RequiresApi(21)
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Logger.logError("parent-shouldOverrideUrlLoading  ---WebResourceRequest");
        // A null request becomes the string "null" through String.valueOf, and that string is
        // still passed to handleUrl.
        String url = String.valueOf(webResourceRequest != null ? webResourceRequest.getUrl() : null);
        Logger.logError(url);

        try {
            return GameWebviewActivity.handleUrl(this.activity, url);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public GameWebClient(GameWebviewActivity activity) {
        super();
        this.activity = activity;
    }


}
