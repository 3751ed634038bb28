package com.app.gamebox.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.download.ApkInstaller;
import app.download.PreferenceUtils;
import app.shell.AppConfig;

import com.app.gamebox.MainActivity;
import com.app.gamebox.R;
import com.app.gamebox.TestServer;
import com.app.gamebox.listener.JsInterface;
import com.app.gamebox.service.DownloadManagerService;
import com.app.gamebox.ui.DownloadListActivity;
import com.app.gamebox.ui.WebViewActivity;
import com.github.lzyzsd.circleprogress.DonutProgress;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The download manager: the page's download, the service and Android's DownloadManager, the two
 * lists and their row buttons, the install receiver, and the page's install-state questions.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private static final String STAR = "com.gamebox.demo.star";   // game 1001, version 3
    private static final String RACER = "com.gamebox.demo.racer"; // game 1002, version 7

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** The app-wide LocalBroadcastManager is a static instance: each test starts without the receivers of the screens an earlier one left open. */
    @Before
    public void newBroadcastManager() throws Exception {
        // Clearing the static field makes the next getInstance build a new manager. This relies on
        // the library's private field name: if it is renamed, getDeclaredField throws
        // NoSuchFieldException and every test here fails in setup.
        java.lang.reflect.Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String apkUrl(String name) {
        return AppConfig.apiBaseUrl + "static/apk/" + name + ".apk";
    }

    /** A web page with the bridge, as the page reaches it (window.Gamebox). */
    private static JsInterface page() {
        Intent intent = new Intent(app(), WebViewActivity.class);
        intent.putExtra(AppConfig.extraUrlKey, AppConfig.h5BaseUrl);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        return (JsInterface) shadowOf(activity.webView).getJavascriptInterface(AppConfig.APP_NAME);
    }

    /** The page starts a download with the network-flow alert off (no question asked). */
    private static Intent downloadWithoutAlert(JsInterface js, String url, String pkg, String gameId) {
        // With the preference off, download starts the service at once, so getNextStartedService
        // sees it. It returns null if the page started nothing.
        PreferenceUtils.putPreference(app(), AppConfig.ConfigKeys.getAlertNetworkFlowDownloadKey(), false);
        js.download(url, pkg, gameId);
        return shadowOf(app()).getNextStartedService();
    }

    private static DownloadListActivity openList(JsInterface js) {
        js.openDownloadPage();
        // openDownloadPage only records the started intent, so the activity is built from that
        // intent by hand to give the test a live screen.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(DownloadListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DownloadListActivity.class, intent).setup().get();
    }

    private static File apk(String pkg) {
        return new File(AppConfig.ConfigKeys.getDownloadRootPath(), pkg + ".apk");
    }

    /** The APK as the DownloadManager leaves it (bytes from the server), which the host can parse. */
    private static void saveApk(File file, String url, String pkg) throws Exception {
        // The download root may not exist yet in the test's storage folder.
        file.getParentFile().mkdirs();
        try (InputStream in = new URL(url).openStream()) {
            Files.write(file.toPath(), in.readAllBytes());
        }
        PackageInfo archive = new PackageInfo();
        archive.packageName = pkg;
        archive.applicationInfo = new ApplicationInfo();
        archive.applicationInfo.packageName = pkg;
        // The shadow package manager does not parse APK bytes. Registering archive info for this
        // exact path is what makes the file count as an APK of pkg. A file without it, like the
        // "partial" one in the last test, counts as nothing.
        shadowOf(app().getPackageManager()).setPackageArchiveInfo(file.getPath(), archive);
    }

    /** An installed package with a launcher activity. */
    private static void install(String pkg, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app().getPackageManager()).installPackage(info);
        // Without an activity answering MAIN/LAUNCHER, the package has no launch intent, and the
        // open row and openApp start nothing.
        ComponentName launcher = new ComponentName(pkg, pkg + ".MainActivity");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    /** Idles the main looper (lists, diffs, broadcasts) until cond holds; threads run meanwhile. */
    private static void await(BooleanSupplier cond) {
        TestServer.await(cond);
    }

    private static RecyclerView list(DownloadListActivity activity, int page) {
        RecyclerView rv = activity.mFragments.get(page).getView().findViewById(R.id.recycler_view);
        // A RecyclerView creates no child views until measured and laid out. Without this,
        // getChildCount stays 0 however many items the adapter holds. Repeating it on every call
        // lays out the latest data.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /** The row at position 0 of the page's list once it has the given view, else null. */
    private static View row(DownloadListActivity activity, int page, int viewId) {
        RecyclerView rv = list(activity, page);
        // This stays null until the first row is bound with the requested view. An await on it
        // waits for the row to change kind, for example from progress to install.
        View first = rv.getChildCount() > 0 ? rv.getChildAt(0) : null;
        return first != null && first.findViewById(viewId) != null ? first : null;
    }

    private static TextView tabText(DownloadListActivity activity, int index) {
        return activity.tabLayout.getTabAt(index).getCustomView().findViewById(R.id.text);
    }

    private static String tabTitle(DownloadListActivity activity, int index) {
        return tabText(activity, index).getText().toString();
    }

    private static TextView textView(View root, String text) {
        // getText returns a CharSequence, possibly a Spannable, which String.equals would never
        // match. The search is depth first and returns the first match.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static DownloadManager.Request enqueued() throws InterruptedException {
        DownloadManager manager = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager dm = shadowOf(manager);
        // The service enqueues from another thread, so this polls for up to 10 seconds and returns
        // null on timeout. Only ids 0 to 9 are checked, which assumes a fresh DownloadManager per
        // test.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            for (long id = 0; id < 10; id++) {
                if (dm.getRequest(id) != null) return dm.getRequest(id);
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static void running(int progress) {
        // This is the broadcast the service sends while polling, for the package STAR only.
        Intent running = new Intent(DownloadManagerService.Companion.getBroadcastAction());
        running.putExtra(DownloadManagerService.Companion.getExtraId(), STAR);
        running.putExtra(DownloadManagerService.Companion.getExtraStatus(), DownloadManager.STATUS_RUNNING);
        running.putExtra(DownloadManagerService.Companion.getExtraProgress(), progress);
        LocalBroadcastManager.getInstance(app()).sendBroadcast(running);
        // Idles the looper for 300 ms of wall time so the list applies one report before the next
        // arrives.
        long until = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() > until);
    }

    @Test
    public void aDownloadFromThePageShowsItsProgressThenTheInstallRow() throws Exception {
        JsInterface js = page();
        String url = apkUrl("star");
        js.download(url, STAR, "1001");
        // Not on Wi-Fi and the network-flow alert on: the page asks first.
        Activity host = (Activity) js.getContext();
        TextView confirm = textView(host.findViewById(android.R.id.content), "确定");
        assertNotNull(confirm);
        confirm.performClick();
        assertEquals("开始下载...", ShadowToast.getTextOfLatestToast());
        Intent start = shadowOf(app()).getNextStartedService();
        assertEquals(DownloadManagerService.class.getName(), start.getComponent().getClassName());
        // The game id goes into the download history as soon as the question is confirmed. The
        // cancel test shows it stays empty otherwise.
        assertEquals("1001", PreferenceUtils.getPreference(app(), AppConfig.ConfigKeys.getDownloadHistoryGameIdKey(), ""));

        // Robolectric only records startService, so the service is built and started by hand with
        // flags 0 and startId 1.
        Robolectric.buildService(DownloadManagerService.class, start).create().startCommand(0, 1);
        DownloadManager.Request request = enqueued();
        assertNotNull(request);
        assertEquals(Uri.parse(url), shadowOf(request).getUri());
        assertEquals(Uri.fromFile(apk(STAR)), shadowOf(request).getDestination());

        DownloadListActivity list = openList(js);
        await(() -> list(list, 0).getChildCount() == 1);
        assertEquals("星辰物语", ((TextView) list(list, 0).getChildAt(0).findViewById(R.id.tv_title)).getText());
        // A tab's title carries its row count: one download gives the first tab a trailing 1, and
        // with nothing to update the second tab has no number.
        assertEquals("下载管理1", tabTitle(list, 0));
        assertEquals("可更新", tabTitle(list, 1));

        // The service's running reports, every half second (the shadow's cursor answers the size
        // columns through getLong only, so the service's getInt reads 0 under Robolectric).
        running(10);
        running(25);
        await(() -> row(list, 0, R.id.donut_progress) != null
                && ((DonutProgress) row(list, 0, R.id.donut_progress).findViewById(R.id.donut_progress)).getProgress() == 25);

        // The APK must be on disk and parseable before success is reported; otherwise the row
        // cannot turn to install.
        saveApk(apk(STAR), url, STAR);
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        await(() -> row(list, 0, R.id.tv_install) != null);
        // The codes the page reads back: 0 nothing usable, 1 older version installed, 2 same
        // version installed, 3 APK downloaded but not installed.
        assertEquals(3, js.downloadBtnType(STAR, "3"));
    }

    @Test
    public void theInstallRowAsksForUnknownSourcesThenItAndTheCompletedDownloadInstallTheApk() throws Exception {
        JsInterface js = page();
        Intent start = downloadWithoutAlert(js, apkUrl("star"), STAR, "1001");
        saveApk(apk(STAR), apkUrl("star"), STAR);
        DownloadListActivity list = openList(js);
        await(() -> row(list, 0, R.id.tv_install) != null);

        // Without permission to install unknown apps, the first tap opens that settings screen for
        // a result under ApkInstaller's request code instead of installing.
        row(list, 0, R.id.tv_install).findViewById(R.id.tv_install).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
        assertEquals(ApkInstaller.getRequestCode(), settings.requestCode);

        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);
        row(list, 0, R.id.tv_install).findViewById(R.id.tv_install).performClick();
        Intent install = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.app.gamebox.fileprovider/download/gamebox_download/" + STAR + ".apk",
                install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // The service reports the completed download with its file:// URI; the home tab installs it.
        Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildService(DownloadManagerService.class, start).create().startCommand(0, 1);
        shadowOf(enqueued()).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        Intent[] completed = new Intent[1];
        await(() -> {
            // Every started activity is drained, since the main screen may start others. The last
            // VIEW intent is kept.
            for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_VIEW.equals(next.getAction())) completed[0] = next;
            }
            return completed[0] != null;
        });
        assertEquals(install.getData(), completed[0].getData());
    }

    @Test
    public void anInstalledGameShowsTheOpenRowWhichLaunchesIt() {
        JsInterface js = page();
        downloadWithoutAlert(js, apkUrl("star"), STAR, "1001");
        // Installed version 3 against the page's "3" gives code 2.
        install(STAR, 3);
        assertEquals(2, js.downloadBtnType(STAR, "3"));
        DownloadListActivity list = openList(js);
        await(() -> row(list, 0, R.id.tv_open) != null);
        assertEquals("可更新", tabTitle(list, 1));

        row(list, 0, R.id.tv_open).findViewById(R.id.tv_open).performClick();
        Intent launch = shadowOf(app()).getNextStartedActivity();
        assertEquals(STAR, launch.getComponent().getPackageName());
        js.openApp(STAR);
        assertEquals(STAR, shadowOf(app()).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void anOlderInstalledVersionShowsTheUpdateRowInBothTabs() {
        JsInterface js = page();
        downloadWithoutAlert(js, apkUrl("racer"), RACER, "1002");
        // Installed version 1 against the page's "7" gives code 1, and the row shows in both tabs.
        install(RACER, 1);
        assertEquals(1, js.downloadBtnType(RACER, "7"));
        DownloadListActivity list = openList(js);
        await(() -> row(list, 0, R.id.tv_update) != null && row(list, 1, R.id.tv_update) != null);
        assertEquals("可更新1", tabTitle(list, 1));
        list.tabLayout.getTabAt(1).select();
        assertEquals(list.getResources().getColor(R.color.app_color), tabText(list, 1).getCurrentTextColor());

        row(list, 1, R.id.tv_update).findViewById(R.id.tv_update).performClick();
        // An update restarts the service with the same extras as a first download; fileName is the
        // bare package name, with no ".apk".
        Intent start = shadowOf(app()).getNextStartedService();
        assertEquals(apkUrl("racer"), start.getStringExtra("url"));
        assertEquals(RACER, start.getStringExtra("fileName"));
    }

    @Test
    public void theInstallBroadcastRefreshesTheListsAndDeletesTheApkWhenAutoDeleteIsOn() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        JsInterface js = page();
        downloadWithoutAlert(js, apkUrl("star"), STAR, "1001");
        saveApk(apk(STAR), apkUrl("star"), STAR);
        DownloadListActivity list = openList(js);
        await(() -> row(list, 0, R.id.tv_install) != null);

        // Auto-delete off (the download setting): the list turns to the open row, the APK stays.
        PreferenceUtils.putPreference(app(), AppConfig.ConfigKeys.getAutoDeleteDownloadKey(), false);
        install(STAR, 3);
        // Sent app-wide as the system sends it, not through LocalBroadcastManager. The package
        // name travels in the package: URI.
        app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + STAR)));
        await(() -> row(list, 0, R.id.tv_open) != null);
        assertTrue(apk(STAR).exists());

        PreferenceUtils.putPreference(app(), AppConfig.ConfigKeys.getAutoDeleteDownloadKey(), true);
        app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + STAR)));
        // A single idle is enough here: the file is deleted while the broadcast is handled.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(apk(STAR).exists());
    }

    @Test
    public void cancellingTheQuestionOrTappingAgainStartsNothingBadRequestsAreNotEnqueuedAndARemovedOneIsNoLongerPolled() throws Exception {
        JsInterface js = page();
        View content = ((Activity) js.getContext()).findViewById(android.R.id.content);
        js.download(apkUrl("star"), STAR, "1001");
        // Cancelling closes the question, starts no service and leaves the download history empty.
        textView(content, "取消").performClick();
        assertNull(textView(content, "取消"));
        assertNull(shadowOf(app()).getNextStartedService());
        assertEquals("", PreferenceUtils.getPreference(app(), AppConfig.ConfigKeys.getDownloadHistoryGameIdKey(), ""));
        // A second tap within two seconds is ignored.
        js.download(apkUrl("star"), STAR, "1001");
        assertNull(textView(content, "取消"));

        Intent outside = new Intent(app(), DownloadManagerService.class);
        outside.putExtra("url", apkUrl("star"));
        // One name climbs out of the download folder and the other URL is not HTTP(S). Neither
        // request may be enqueued.
        outside.putExtra("fileName", "../" + STAR);
        Intent notHttp = new Intent(app(), DownloadManagerService.class);
        notHttp.putExtra("url", "ftp://example.com/star.apk");
        notHttp.putExtra("fileName", STAR);
        Robolectric.buildService(DownloadManagerService.class, outside).create().startCommand(0, 1)
                .withIntent(notHttp).startCommand(0, 2);
        // The service works off the main thread and an absence cannot be awaited, so the test
        // sleeps instead.
        Thread.sleep(500);
        DownloadManager manager = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager dm = shadowOf(manager);
        assertEquals(0, dm.getRequestCount());

        // A download the user removes in the system's downloads screen is no longer polled.
        Intent star = new Intent(app(), DownloadManagerService.class);
        star.putExtra("url", apkUrl("star"));
        star.putExtra("fileName", STAR);
        Robolectric.buildService(DownloadManagerService.class, star).create().startCommand(0, 3);
        // Polling is detected by a stack frame named pollDownloadProgress, so renaming that method
        // breaks this check.
        await(DownloadTest::polling);
        for (long id = 0; id < 10; id++) {
            // Removing the request is what the system's downloads screen does; the loop must then
            // end.
            if (dm.getRequest(id) != null) manager.remove(id);
        }
        await(() -> !polling());
    }

    /** Whether a thread is in the service's polling loop. */
    private static boolean polling() {
        return Thread.getAllStackTraces().values().stream().flatMap(java.util.Arrays::stream)
                .anyMatch(frame -> frame.getMethodName().equals("pollDownloadProgress"));
    }

    @Test
    public void aFailedDownloadOffersToDownloadAgain() throws Exception {
        JsInterface js = page();
        Intent start = downloadWithoutAlert(js, apkUrl("star"), STAR, "1001");
        java.util.List<Integer> reported = new java.util.concurrent.CopyOnWriteArrayList<>();
        LocalBroadcastManager.getInstance(app()).registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reported.add(intent.getIntExtra(DownloadManagerService.Companion.getExtraStatus(), -1));
            }
        }, new IntentFilter(DownloadManagerService.Companion.getBroadcastAction()));
        Robolectric.buildService(DownloadManagerService.class, start).create().startCommand(0, 1);
        DownloadManager.Request request = enqueued();
        DownloadListActivity list = openList(js);
        shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
        // The failure broadcast is awaited first so the row check below does not pass on a stale
        // state.
        await(() -> reported.contains(DownloadManager.STATUS_FAILED));

        await(() -> row(list, 0, R.id.tv_update) != null);
        TextView again = row(list, 0, R.id.tv_update).findViewById(R.id.tv_update);
        // A failed download reuses the update button with different text and a restart action.
        assertEquals("重新下载", again.getText().toString());
        again.performClick();
        Intent restart = shadowOf(app()).getNextStartedService();
        assertEquals(apkUrl("star"), restart.getStringExtra("url"));
        assertEquals(STAR, restart.getStringExtra("fileName"));
    }

    @Test
    public void withoutAValidApkOrAnInstalledPackageThePageGetsNothingToInstallOrOpen() throws Exception {
        JsInterface js = page();
        assertEquals(0, js.downloadBtnType(STAR, "3"));
        File notAnApk = apk(STAR);
        notAnApk.getParentFile().mkdirs();
        // Bytes at the APK path without archive info still give code 0.
        Files.write(notAnApk.toPath(), "partial".getBytes());
        assertEquals(0, js.downloadBtnType(STAR, "3"));
        // installApp without a downloaded APK and openApp for a package that is not installed both
        // start nothing.
        js.installApp(RACER);
        js.openApp(STAR);
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
