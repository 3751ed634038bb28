/*
 * WebViewClient for a child window that watches page starts for payment URLs. A weixin pay URL is
 * reopened inside GameWebviewActivity, and an Alipay client URL is handed to the system with an
 * ACTION_VIEW intent. Both use the activity held by the ChildWindowChromeClient passed to the
 * constructor.
 */
package app.profile.listener;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import app.shell.AppConfig;
import app.download.Logger;
import com.app.gamebox.ui.GameWebviewActivity;

public final class PayWebViewClient extends WebViewClient {
     public final ChildWindowChromeClient handler;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        StringBuilder builder = (new StringBuilder()).append("onCreateWindow-onPageStarted");
        // A null URL throws here, before logging or any redirect.
        if (url == null) {
            throw new NullPointerException();
        }

        Logger.logError(builder.append(url).toString());
        Intent intent;
        if (url.startsWith("weixin://wap/pay?")) {
            intent = new Intent(GameWebviewActivity.getContext(this.handler.activity), GameWebviewActivity.class);
            intent.putExtra(AppConfig.extraUrlKey, url);
            this.handler.activity.startActivity(intent);
        } else if (url.startsWith("https://mclient.alipay.com")) {
            // Starting the view intent can fail, for example when no app can handle it; the error
            // is only printed.
            try {
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                this.handler.activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The superclass is notified after either branch, whether or not an intent was launched.
        super.onPageStarted(view, url, favicon);
    }

    @Override
    @RequiresApi(21)
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning false lets the WebView load every request itself; this overload applies only
        // from API 21, where WebResourceRequest exists.
        Logger.logError("onCreateWindow-WebResourceRequest--" + (request != null?request.getUrl():null));
        return false;
    }

    public PayWebViewClient( ChildWindowChromeClient handler) {
        super();
        this.handler = handler;
    }
}
