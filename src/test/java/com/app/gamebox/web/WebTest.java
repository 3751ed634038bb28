package com.app.gamebox.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.download.Logger;
import app.shell.AppConfig;
import app.shell.DataStore;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

import com.app.gamebox.MainActivity;
import com.app.gamebox.R;
import com.app.gamebox.TestServer;
import com.app.gamebox.bean.LoginResultBean;
import com.app.gamebox.listener.JsInterface;
import com.app.gamebox.receiver.CustomJPushMessageReceiver;
import com.app.gamebox.ui.BindPhoneActivity;
import com.app.gamebox.ui.DownloadListActivity;
import com.app.gamebox.ui.EditAddressActivity;
import com.app.gamebox.ui.EditInformationActivity;
import com.app.gamebox.ui.GameWebviewActivity;
import com.app.gamebox.ui.HomeFragment;
import com.app.gamebox.ui.LoginActivity;
import com.app.gamebox.ui.MyProfileActivity;
import com.app.gamebox.ui.VipExplainActivity;
import com.app.gamebox.ui.WebViewActivity;
import com.app.gamebox.viewmodel.LoginViewModel;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Web pages, the game page, the JS bridge as the page calls it, and push messages. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void loggedOut() {
        // The saved session outlives a test, so each test starts with isLogin false.
        new LoginViewModel().clearLogin(RuntimeEnvironment.getApplication());
    }

    private static WebViewActivity webPage(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra(AppConfig.extraUrlKey, url);
        intent.putExtra("extra_title", "活动");
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /** The bridge the web page was given, as the page reaches it (window.Gamebox). */
    private static JsInterface bridge(WebView webView) {
        // The bridge is registered under AppConfig.APP_NAME, the name the page calls it by.
        return (JsInterface) shadowOf(webView).getJavascriptInterface(AppConfig.APP_NAME);
    }

    private static Intent next(Context context, Class<?> screen) {
        // Takes the oldest started activity off the queue, so calls in a row check screens in the
        // order they were started.
        Intent intent = shadowOf((Application) context.getApplicationContext()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static WebResourceRequest link(String url) {
        // A main-frame GET with a user gesture, like a tapped link.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /** The task the OS reports on top: the app's own screen (foreground) or another app's. */
    private static void topActivity(String className) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // A class in the app's package means the app is in the foreground; any other class belongs
        // to the launcher.
        task.topActivity = new ComponentName(className.startsWith("com.app.gamebox") ? "com.app.gamebox" : "com.android.launcher3", className);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** The resources the page is granted when it asks for the camera (none when refused). */
    private static String[] askCamera(WebChromeClient chrome, String origin) {
        // An array because the anonymous class cannot assign a local. If the client neither grants
        // nor denies before returning, this stays null and the caller's .length throws.
        String[][] answer = new String[1][];
        chrome.onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse(origin); }
            public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE}; }
            public void grant(String[] resources) { answer[0] = resources; }
            public void deny() { answer[0] = new String[0]; }
        });
        return answer[0];
    }

    private static NotificationMessage push(String extras) {
        NotificationMessage message = new NotificationMessage();
        message.notificationExtras = extras;
        return message;
    }

    private static WebView homePage(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) return ((HomeFragment) fragment).getWebView();
        }
        throw new AssertionError("no home page");
    }

    @Test
    public void webPageLoadsItsUrlWithTitleAndBridgeReloadsOnBroadcastAndCloses() {
        String url = AppConfig.h5BaseUrl + "activity.html";
        WebViewActivity activity = webPage(url);
        assertEquals(url, shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("活动", ((TextView) activity.findViewById(R.id.tvHeaderTitle)).getText().toString());
        assertNotNull(bridge(activity.webView));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.webView.getSettings().getMixedContentMode());
        // The camera for the app's own page; a page of another origin is refused.
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        assertEquals(1, askCamera(chrome, AppConfig.h5BaseUrl + "activity.html").length);
        assertEquals(0, askCamera(chrome, "https://other.example.com/").length);

        // BindPhoneActivity's broadcast after a phone is bound.
        Intent refresh = new Intent("com.example.action");
        refresh.putExtra("msg", "EVENT_REFRESH_BINDPHONE");
        activity.sendBroadcast(refresh);
        // The receiver runs on the main looper, so the looper is idled before checking for the
        // reload.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:window.location.reload()", shadowOf(activity.webView).getLastLoadedUrl());

        activity.findViewById(R.id.ivClose).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTabPageReloadsWhenTheConnectionComesBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView home = homePage(main);
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network means no connection, so nothing reloads.
        shadowOf(cm).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(home).getReloadInvocations());
        // A connected Wi-Fi network is the connection coming back, which should give exactly one
        // reload.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(home).getReloadInvocations());
    }

    @Test
    public void webPageFileChooserGetsThePickedPictureOrNothing() throws Exception {
        WebViewActivity activity = webPage(AppConfig.h5BaseUrl + "feedback.html");
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        List<Uri[]> given = new ArrayList<>();

        // True means the client kept the callback and will answer it later.
        assertTrue(chrome.onShowFileChooser(activity.webView, given::add, null));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // 188 is the request code the picker is started with; the result must come back with it.
        assertEquals(188, picker.requestCode);
        LocalMedia picked = new LocalMedia();
        picked.setPath("/sdcard/DCIM/a.jpg");
        picked.setCompressed(true);
        picked.setCompressPath("/data/cache/a.jpg");
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(picked))));
        // The compressed path is handed to the page, not the original one.
        assertEquals(Uri.fromFile(new File("/data/cache/a.jpg")), given.get(0)[0]);

        // The user leaves the picker without a choice: the page is told nothing was chosen.
        Thread.sleep(800); // PictureSelector ignores a second open within 0.8 s (wall clock)
        chrome.onShowFileChooser(activity.webView, given::add, null);
        picker = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled pick still calls back, with null, so the list holds two entries.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, given.size());
        assertNull(given.get(1));
    }

    @Test
    public void gamePageIsFullScreenPayLinksLeaveOtherLinksStayAndBackTwiceLeaves() {
        String url = AppConfig.h5BaseUrl + "game/1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameWebviewActivity.class);
        intent.putExtra(AppConfig.extraUrlKey, url);
        GameWebviewActivity activity = Robolectric.buildActivity(GameWebviewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNotNull(bridge(webView));

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A link on the app's own site stays in the web view, and nothing is started.
        assertFalse(client.shouldOverrideUrlLoading(webView, link(AppConfig.h5BaseUrl + "game/2")));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A pay scheme is handed to the OS as ACTION_VIEW.
        assertTrue(client.shouldOverrideUrlLoading(webView, link("alipays://platformapi/startapp?x=1")));
        Intent out = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("alipays://platformapi/startapp?x=1", out.getDataString());
        assertFalse(activity.isFinishing());

        // The first back press only warns. The second press, made right away, leaves the game.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出游戏", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());

        // A WeChat pay link opened as the page's URL goes straight to WeChat and the page closes.
        intent.putExtra(AppConfig.extraUrlKey, "weixin://wap/pay?prepayid=7");
        // The same intent with only the URL replaced.
        GameWebviewActivity pay = Robolectric.buildActivity(GameWebviewActivity.class, intent).setup().get();
        out = shadowOf(pay).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("weixin://wap/pay?prepayid=7", out.getDataString());
        assertTrue(pay.isFinishing());
        // The pay URL is opened outside the app and never loaded in the web view.
        assertNull(shadowOf((WebView) pay.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void bridgeOpensTheAppsScreensAndClosesThePage() {
        WebViewActivity activity = webPage(AppConfig.h5BaseUrl + "index.html");
        JsInterface js = bridge(activity.webView);

        js.toLogin();
        next(activity, LoginActivity.class);
        js.openNewPage(AppConfig.h5BaseUrl + "news.html");
        Intent page = next(activity, WebViewActivity.class);
        WebViewActivity opened = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals(AppConfig.h5BaseUrl + "news.html", shadowOf(opened.webView).getLastLoadedUrl());
        js.openGamePage(AppConfig.h5BaseUrl + "game/3");
        assertEquals(AppConfig.h5BaseUrl + "game/3", next(activity, GameWebviewActivity.class).getStringExtra(AppConfig.extraUrlKey));
        js.openDownloadPage();
        next(activity, DownloadListActivity.class);
        js.openVipExplain();
        next(activity, VipExplainActivity.class);
        js.toAddress();
        next(activity, EditAddressActivity.class);
        js.resetPayPassword();
        assertTrue(next(activity, MyProfileActivity.class).getBooleanExtra(MyProfileActivity.resetPayPwdKey, false));
        js.openEditIntro();
        next(activity, EditInformationActivity.class);

        js.closePage();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void userInfoGivesTheSessionAfterALoginAndBindPhoneOpensWithoutAMobile() {
        Context context = RuntimeEnvironment.getApplication();
        WebViewActivity activity = webPage(AppConfig.h5BaseUrl + "index.html");
        JsInterface js = bridge(activity.webView);
        assertFalse(JsonParser.parseString(js.userInfo()).getAsJsonObject().get("isLogin").getAsBoolean());

        LoginViewModel login = new LoginViewModel();
        login.register("webuser1", "secret01", 1);
        TestServer.await(() -> login.getLoginResult().getValue() != null);
        // Reset so the next wait sees the login's result, not the register's.
        login.getLoginResult().setValue(null);
        login.login("webuser1", "secret01", 1);
        TestServer.await(() -> login.getLoginResult().getValue() != null);
        LoginResultBean bean = login.getLoginResult().getValue().getData();
        login.saveLogin(context, bean);

        JsonObject json = JsonParser.parseString(js.userInfo()).getAsJsonObject();
        assertTrue(json.get("isLogin").getAsBoolean());
        assertEquals(bean.getToken(), json.get("token").getAsString());
        assertEquals(bean.getUserId(), json.get("userId").getAsString());
        assertEquals(AppConfig.apiBaseUrl, json.get("baseUrl").getAsString());
        // The page is told a bottom bar height of 50.
        assertEquals(50, json.get("bottomViewHeight").getAsInt());

        // A fresh account has no phone: the page's bind call opens the bind screen.
        js.bindPhone();
        next(activity, BindPhoneActivity.class);
        // Clears the session this test saved, so later tests do not inherit it.
        login.clearLogin(context);
    }

    @Test
    public void bridgeCopiesAndShowsOrHidesMainsBottomBar() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JsInterface js = bridge(homePage(main));
        js.hideBottomBar();
        // The bar's visibility changes on the main looper, so it must be idled first.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.mBottomNavigationView.getVisibility());
        js.showBottomBar();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.mBottomNavigationView.getVisibility());

        js.copyClipboard("GIFT-CODE-1");
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("GIFT-CODE-1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    private static void shareToWeChat(WebViewActivity activity, String link) {
        bridge(activity.webView).share("好游戏", "快来玩", link);
        shadowOf(Looper.getMainLooper()).idle();
        // The first item of the share dialog is the WeChat choice.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
    }

    @Test
    public void shareHandsTheLinkToTheChosenAppOrFailsWithoutIt() throws Exception {
        WebViewActivity activity = webPage(AppConfig.h5BaseUrl + "index.html");
        String link = AppConfig.h5BaseUrl + "game/1";
        shareToWeChat(activity, link);
        // Nothing installed can take WeChat's share, so the failure toast shows and nothing
        // starts. The text begins with a space.
        assertEquals(" 分享失败了", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ShareActivity");
        // Registers an activity in WeChat's package that accepts a plain-text SEND, so the share
        // intent resolves.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(wechat);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND, "text/plain");
        send.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(wechat, send);
        shareToWeChat(activity, link);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        // The shared text is the description, a space, then the link.
        assertEquals("快来玩 " + link, sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(" 分享成功啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatLoginWithoutWeChatInstalledSaysSo() throws Exception {
        WebViewActivity activity = webPage(AppConfig.h5BaseUrl + "index.html");
        bridge(activity.webView).wechatLogin();
        assertEquals("用户未安装微信", ShadowToast.getTextOfLatestToast());
        // Without WeChat installed, nothing is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void gamePagesChildWindowSendsPayPagesOut() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameWebviewActivity.class);
        intent.putExtra(AppConfig.extraUrlKey, AppConfig.h5BaseUrl + "game/1");
        GameWebviewActivity activity = Robolectric.buildActivity(GameWebviewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webview);

        // The page calls window.open: the chrome client hands the web view a child window.
        WebView.WebViewTransport transport = webView.new WebViewTransport();
        // The child window is handed back through the transport in message.obj, as WebView does
        // for window.open.
        Message message = Message.obtain(new Handler(Looper.getMainLooper()));
        message.obj = transport;
        // True means the client supplied a child window.
        assertTrue(shadowOf(webView).getWebChromeClient().onCreateWindow(webView, false, true, message));
        WebView child = transport.getWebView();
        WebViewClient pay = shadowOf(child).getWebViewClient();

        pay.onPageStarted(child, "weixin://wap/pay?prepayid=8", null);
        // A WeChat pay URL opens a new game page with that URL, which passes it on to WeChat.
        assertEquals("weixin://wap/pay?prepayid=8", next(activity, GameWebviewActivity.class).getStringExtra(AppConfig.extraUrlKey));
        // An Alipay cashier page goes to the OS as ACTION_VIEW.
        pay.onPageStarted(child, "https://mclient.alipay.com/cashier?id=9", null);
        Intent out = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://mclient.alipay.com/cashier?id=9", out.getDataString());
        // A page of the app's own site stays in the child window.
        pay.onPageStarted(child, AppConfig.h5BaseUrl + "paid.html", null);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pushedUrlOpensTheWebPageInForegroundAndMainUnderItInBackground() {
        Context app = RuntimeEnvironment.getApplication();
        CustomJPushMessageReceiver receiver = new CustomJPushMessageReceiver();
        String url = AppConfig.h5BaseUrl + "#/forum/post/88";

        topActivity(MainActivity.class.getName());
        // The extras' url field is "url#" followed by the address, and the page is opened with the
        // part after "url#".
        receiver.onNotifyMessageOpened(app, push("{\"url\":\"url#" + url + "\"}"));
        assertEquals(url, next(app, WebViewActivity.class).getStringExtra(AppConfig.extraUrlKey));

        topActivity("com.android.launcher3.Launcher");
        receiver.onNotifyMessageOpened(app, push("{\"url\":\"url#" + url + "\"}"));
        // Started together: the page on top (reported first), MainActivity under it.
        assertEquals(url, next(app, WebViewActivity.class).getStringExtra(AppConfig.extraUrlKey));
        // CLEAR_TOP lets a running MainActivity be reused instead of being stacked again.
        assertTrue((next(app, MainActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The app not running (no task) is the background too.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.emptyList());
        receiver.onNotifyMessageOpened(app, push("{\"url\":\"url#" + url + "\"}"));
        assertEquals(url, next(app, WebViewActivity.class).getStringExtra(AppConfig.extraUrlKey));
        next(app, MainActivity.class);

        // No extras, extras that are not JSON, or extras without a url: nothing opens.
        receiver.onNotifyMessageOpened(app, push(null));
        // Extras that are not JSON, extras with no url, and null extras all open nothing.
        receiver.onNotifyMessageOpened(app, push("url#" + url));
        receiver.onNotifyMessageOpened(app, push("{}"));
        assertNull(shadowOf((Application) app).getNextStartedActivity());
    }

    @Test
    public void pushedGameIdGoesToTheGameDetailEventOrWaitsInTheSession() {
        Context app = RuntimeEnvironment.getApplication();
        CustomJPushMessageReceiver receiver = new CustomJPushMessageReceiver();

        // Foreground: the home page is told to show the game.
        WebView home = homePage(Robolectric.buildActivity(MainActivity.class).setup().get());
        topActivity(MainActivity.class.getName());
        // "gameid#42" becomes a toGameDetail(42) call on the home page.
        receiver.onNotifyMessageOpened(app, push("{\"url\":\"gameid#42\"}"));
        assertEquals("javascript:toGameDetail(42)", shadowOf(home).getLastLoadedUrl());

        // Background: the game waits in the session until the started home page has loaded.
        topActivity("com.android.launcher3.Launcher");
        receiver.onNotifyMessageOpened(app, push("{\"url\":\"gameid#43\"}"));
        // The session keeps the whole "gameid#" value until the home page uses it.
        assertEquals("gameid#43", DataStore.getInstanceLazy().getPendingPush());
        Intent started = next(app, MainActivity.class);
        home = homePage(Robolectric.buildActivity(MainActivity.class, started).setup().get());
        // The game is sent only after the page finishes, and only after a delay; idling one second
        // lets it run.
        shadowOf(home).getWebViewClient().onPageFinished(home, shadowOf(home).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("javascript:toGameDetail(43)", shadowOf(home).getLastLoadedUrl());
        // Cleared after use, so the game is not shown again on the next load.
        assertEquals("", DataStore.getInstanceLazy().getPendingPush());
    }

    @Test
    public void pushOperationResultsReachTheHandler() {
        Context app = RuntimeEnvironment.getApplication();

        // Restored in finally, so other tests never log.
        Logger.enabled = true;
        try {
            CustomJPushMessageReceiver receiver = new CustomJPushMessageReceiver();
            // Empty results are enough here; the test only checks that each callback logs.
            receiver.onAliasOperatorResult(app, new JPushMessage());
            receiver.onTagOperatorResult(app, new JPushMessage());
            String logged = ShadowLog.getLogsForTag("JPUSH").toString();
            assertTrue(logged, logged.contains("alias result"));
            assertTrue(logged, logged.contains("tag result"));
        } finally {
            Logger.enabled = false;
        }
    }
}
