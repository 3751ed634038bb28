/*
 * Broadcast receiver that reloads the activity's WebView page when the intent's "msg" extra is
 * either "EVENT_REFRESH_LANGUAGE" or "EVENT_REFRESH_BINDPHONE". Any other message is only logged.
 */
package app.profile.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.app.gamebox.ui.WebViewActivity;

public class WebViewRefreshReceiver extends BroadcastReceiver {
    public final WebViewActivity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("广播", "----接收到的是----" + intent.getStringExtra("msg"));
        if (intent.getStringExtra("msg").equals("EVENT_REFRESH_LANGUAGE")) {
            Log.e("WebViewActivity", "onReceive: 绑定成功   ----- 》 刷新界面  ");
            // The reload runs as JavaScript inside the current page. The page reloads its own
            // location, keeping whatever URL it is on rather than reloading the URL first given to
            // the WebView.
            this.activity.webView.loadUrl("javascript:window.location.reload()");
        } else if (intent.getStringExtra("msg").equals("EVENT_REFRESH_BINDPHONE")) {
            this.activity.webView.loadUrl("javascript:window.location.reload()");
            Log.e("WebViewActivity", "onReceive: 手机绑定成功绑定成功   ----- 》 刷新界面  ");
        }

    }

    public WebViewRefreshReceiver(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

}
