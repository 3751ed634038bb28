package com.app.gamebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import app.download.PreferenceUtils;
import app.shell.AppConfig;
import app.shell.DataStore;

import com.app.gamebox.base.BaseTabFragment;
import com.app.gamebox.bean.LoginResultBean;
import com.app.gamebox.listener.JsInterface;
import com.app.gamebox.ui.ForumFragment;
import com.app.gamebox.ui.GameFragment;
import com.app.gamebox.ui.HomeFragment;
import com.app.gamebox.ui.MyFragment;
import com.app.gamebox.ui.SplashActivity;
import com.app.gamebox.ui.StoreFragment;
import com.app.gamebox.viewmodel.LoginViewModel;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.GameBoxServer;

/**
 * The start: launcher, splash and policy dialog, the main screen with its five tabs, tab
 * switching, back key, deep link into the box and the start-up requests, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void noSession() {
        GameBoxServer.reset();
        new LoginViewModel().clearLogin(context);
        // the store outlives a test in the same sandbox: forget what an earlier start left
        DataStore.getInstanceLazy().setAgreementPageUrl(null);
        DataStore.getInstanceLazy().setSupportUrl(null);
    }

    /**
     * Starts the splash the way the launcher does, through the package's launch intent, and runs
     * it to resumed.
     */
    private static Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /**
     * Builds the main screen and drains the main looper, so the work it posted (tab setup, first
     * loads) has run before any assertion.
     */
    private static MainActivity main(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * The tab on screen is the one fragment not hidden; the others stay added. Null when every
     * fragment is hidden or none is added.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    private static WebView web(MainActivity main) {
        return ((BaseTabFragment) shown(main)).getWebView();
    }

    private static LoginResultBean register(String name) {
        LoginViewModel login = new LoginViewModel();
        login.register(name, "secret01", 1);
        TestServer.await(() -> login.getLoginResult().getValue() != null);
        return login.getLoginResult().getValue().getData();
    }

    @Test
    public void firstStartAsksThePolicyThenOpensMainAndASecondStartSkipsIt() {
        Activity splash = launch();
        // On a first start the policy dialog is the latest dialog, and it must be showing.
        AlertDialog policy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        policy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Agreeing is recorded under logintype; the second launch below depends on it to skip the
        // dialog.
        assertEquals("success", PreferenceUtils.getPreference(context, "logintype", ""));

        TestServer.await(() -> DataStore.getInstanceLazy().getAgreementPageUrl() != null);
        assertEquals(AppConfig.apiBaseUrl + "h5/agreement.html", DataStore.getInstanceLazy().getAgreementPageUrl());
        // Main is not started at once. The splash holds for its delay, which 2 s of looper time
        // covers.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A second launch must not show another dialog, so the latest dialog stays the first one.
        Dialog first = ShadowDialog.getLatestDialog();
        Activity again = launch();
        assertEquals(first, ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainShowsFiveTabsOfWebPagesWithTheBridgeAndTheNavigationSwitchesThem() {
        MainActivity main = main(new Intent(context, MainActivity.class));
        int[] items = {R.id.home, R.id.game, R.id.store, R.id.forum};
        Class<?>[] tabs = {HomeFragment.class, GameFragment.class, StoreFragment.class, ForumFragment.class};
        String[] paths = {AppConfig.ConfigKeys.getHomePath(), AppConfig.ConfigKeys.getGameCenterUrl(),
                AppConfig.ConfigKeys.getWelfareUrl(), AppConfig.ConfigKeys.getForumUrl()};
        // Home shows first. Walking the tabs backwards makes every click a real switch and ends on
        // home.
        for (int i = 3; i >= 0; i--) {
            main.findViewById(items[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tabs[i], shown(main).getClass());
            WebView web = web(main);
            // Each tab loads its own path under h5BaseUrl and exposes JsInterface under APP_NAME.
            assertEquals(AppConfig.h5BaseUrl + paths[i], shadowOf(web).getLastLoadedUrl());
            assertTrue(shadowOf(web).getJavascriptInterface(AppConfig.APP_NAME) instanceof JsInterface);
        }
        main.findViewById(R.id.my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyFragment.class, shown(main).getClass());

        // Recreated from its saved state (a rotation): one home tab, not the restored one under a new one.
        MainActivity rotated = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rotated.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).count());
    }

    @Test
    public void thePagesChangeTabRoutesToStoreAndForum() {
        MainActivity main = main(new Intent(context, MainActivity.class));
        JsInterface page = (JsInterface) shadowOf(web(main)).getJavascriptInterface(AppConfig.APP_NAME);

        // Index 2 is the store and 3 the forum, the order of the bottom items. The path is kept
        // for the page to route to.
        page.changeTab(2, "store/goods");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.store, main.mBottomNavigationView.getSelectedItemId());
        StoreFragment store = (StoreFragment) shown(main);
        // the store page, once loaded, is routed to where the home page asked
        shadowOf(store.getWebView()).getWebViewClient().onPageFinished(store.getWebView(), store.getStoreUrl());
        // The route runs after a delay; one second of looper time lets it fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("javascript:changeRouter('store/goods')", shadowOf(store.getWebView()).getLastLoadedUrl());

        page.changeTab(3, "forum/post");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.forum, main.mBottomNavigationView.getSelectedItemId());
        assertEquals(ForumFragment.class, shown(main).getClass());
    }

    @Test
    public void backTwiceFinishesAndWithTheBarHiddenThePageGoesBack() {
        MainActivity main = main(new Intent(context, MainActivity.class));
        // the host's clock starts near zero; a device's is far past the 2 s window of the first press
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The first press only warns; the screen stays.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        JsInterface page = (JsInterface) shadowOf(web(main)).getJavascriptInterface(AppConfig.APP_NAME);
        // With the bar hidden, back goes to the page's own history instead of the exit count.
        page.hideBottomBar();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.mBottomNavigationView.getVisibility());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:goBack()", shadowOf(web(main)).getLastLoadedUrl());
        assertFalse(main.isFinishing());

        page.showBottomBar();
        shadowOf(Looper.getMainLooper()).idle();
        // No looper time passed since the first press, so this press is still inside its 2 s
        // window and finishes.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void aDeepLinkWithATokenEntersTheBox() {
        LoginResultBean sdk = register("player31");
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("gamebox://box?token=" + sdk.getToken() + "&gpid=1001&path=gift"));
        MainActivity main = main(link);
        // The link's token is saved at once, before the login it starts has answered.
        assertEquals(sdk.getToken(), PreferenceUtils.getPreference(context, AppConfig.ConfigKeys.getTokenKey(), ""));
        assertEquals("1001", DataStore.getInstanceLazy().getDeepLinkGpid());
        TestServer.await(() -> DataStore.getInstanceLazy().isLoggedIn());
        assertEquals(sdk.getUserId(), DataStore.getInstanceLazy().getLoginResult().getUserId());
        assertFalse(main.isFinishing());

        // the home page, once loaded, opens the game's gift page
        WebView home = web(main);
        shadowOf(home).getWebViewClient().onPageFinished(home, shadowOf(home).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("javascript:toGameGift(1001)", shadowOf(home).getLastLoadedUrl());
    }

    @Test
    public void aDeepLinkWithAnUnknownTokenStaysWithTheLoginFailMessage() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("gamebox://box?token=unknown&gpid=1001"));
        MainActivity main = main(link);
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(context.getString(R.string.login_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(DataStore.getInstanceLazy().isLoggedIn());
        assertEquals("", PreferenceUtils.getPreference(context, AppConfig.ConfigKeys.getTokenKey(), ""));
        assertFalse(main.isFinishing());
    }

    @Test
    public void aStartRefreshesTheSavedLoginSendsTheActiveLogAndLoadsTheSupportUrl() {
        LoginResultBean saved = register("player32");
        new LoginViewModel().saveLogin(context, saved);
        main(new Intent(context, MainActivity.class));
        // Three separate start-up requests: the token refresh, one activeLog and the support
        // address. Wait for all of them.
        TestServer.await(() -> !saved.getToken().equals(DataStore.getInstanceLazy().getLoginResult().getToken())
                && GameBoxServer.deviceLogs("activeLog").size() == 1 && DataStore.getInstanceLazy().getSupportUrl() != null);
        String refreshed = DataStore.getInstanceLazy().getLoginResult().getToken();
        assertEquals(refreshed, PreferenceUtils.getPreference(context, AppConfig.ConfigKeys.getTokenKey(), ""));
        // The refresh keeps the user and changes only the token.
        assertEquals(saved.getUserId(), DataStore.getInstanceLazy().getLoginResult().getUserId());
        assertEquals(AppConfig.apiBaseUrl + "h5/support.html", DataStore.getInstanceLazy().getSupportUrl());
    }
}
