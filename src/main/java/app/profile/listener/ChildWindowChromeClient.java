package app.profile.listener;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.app.gamebox.ui.GameWebviewActivity;

/**
 * Chrome client of the game web view: a page that opens a new window (window.open, for example a
 * payment page) gets a child WebView watched by PayWebViewClient.
 */
public final class ChildWindowChromeClient extends WebChromeClient {
    public final GameWebviewActivity activity;

    public ChildWindowChromeClient(GameWebviewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // The child view uses the activity as its context and is not added to any layout here.
        WebView childView = new WebView(activity);
        childView.setWebViewClient(new PayWebViewClient(this));
        // The transport must hold the child view before sendToTarget, or the new window has no
        // view.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(childView);
        resultMsg.sendToTarget();
        // Returning true tells WebView that a window was created.
        return true;
    }
}
