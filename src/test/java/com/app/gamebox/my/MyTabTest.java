package com.app.gamebox.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.download.PreferenceUtils;
import app.shell.AppConfig;

import com.allen.library.SuperTextView;
import com.app.gamebox.MainActivity;
import com.app.gamebox.R;
import com.app.gamebox.TestServer;
import com.app.gamebox.bean.LoginResultBean;
import com.app.gamebox.listener.JsInterface;
import com.app.gamebox.profile.ProfileTest;
import com.app.gamebox.ui.DownloadSettingActivity;
import com.app.gamebox.ui.EditAddressActivity;
import com.app.gamebox.ui.LoginActivity;
import com.app.gamebox.ui.MyProfileActivity;
import com.app.gamebox.ui.VipExplainActivity;
import com.app.gamebox.ui.WebViewActivity;
import com.app.gamebox.view.VipChart;
import com.app.gamebox.viewmodel.LoginViewModel;
import com.tencent.bugly.beta.Beta;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The "My" tab (MyFragment in MainActivity), its download settings and the VIP growth screen, as a
 * user works them against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {
    /**
     * Static so usernames stay distinct across the tests of a run: mytab1x, mytab2x, and so on.
     */
    private static int users;
    private final List<ActivityController<?>> started = new ArrayList<>();
    private Context context;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void loggedOut() {
        context = RuntimeEnvironment.getApplication();
        // Every test starts logged out, whatever an earlier one saved.
        new LoginViewModel().clearLogin(context);
        // Glide keeps the disk cache folder of the test that first used it.
        Glide.tearDown();
    }

    @After
    public void close() {
        for (ActivityController<?> c : started) {
            // The controller needs the lifecycle in this order. Destroying each screen keeps its
            // observers and receivers from reacting during later tests.
            c.pause().stop().destroy();
        }
    }

    /** Registers a new player and keeps the session as the login screens do. */
    private LoginResultBean logIn() {
        LoginViewModel login = new LoginViewModel();
        login.register("mytab" + (++users) + "x", "secret01", 1);
        TestServer.await(() -> login.getLoginResult().getValue() != null);
        LoginResultBean bean = login.getLoginResult().getValue().getData();
        login.saveLogin(context, bean);
        return bean;
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    /** Opens the app's main screen and taps the "My" tab; waits for the server config (type 24). */
    private MainActivity openMyTab() {
        MainActivity main = start(MainActivity.class, new Intent(context, MainActivity.class));
        main.findViewById(R.id.my).performClick();
        TestServer.await(() -> main.findViewById(R.id.stv_withdraw) != null
                && main.findViewById(R.id.stv_withdraw).getVisibility() == View.VISIBLE);
        return main;
    }

    private static Intent tap(Activity activity, int id) {
        // Earlier intents are cleared so that a leftover one is not taken for this tap's. peek
        // waits without consuming.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(id).performClick();
        TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String opened(Intent intent, Class<?> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Null when the screen was opened without a URL extra.
        return intent.getStringExtra("extra_url");
    }

    private static CompoundButton switchOf(Activity activity, int id) {
        SuperTextView row = activity.findViewById(id);
        // The switch is the row's last child; a layout with anything after it makes this cast
        // throw.
        return (CompoundButton) row.getChildAt(row.getChildCount() - 1);
    }

    private static void write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Zero bytes, as only the size counts.
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void loggedOutHeaderAndTheGuardedRowsAskForLogin() {
        MainActivity main = openMyTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_no_login_my_header).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.view_login_my_header).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.stv_safe).getVisibility());

        for (int row : new int[]{R.id.civ_no_login_avatar, R.id.stv_withdraw, R.id.stv_focus,
                R.id.stv_collect, R.id.stv_myrecord, R.id.stv_address}) {
            opened(tap(main, row), LoginActivity.class);
        }
    }

    @Test
    public void afterLoginTheHeaderShowsTheUserAndLevelAndOpensTheProfile() {
        MainActivity main = openMyTab();
        LoginResultBean bean = logIn();

        TextView level = main.findViewById(R.id.tv_user_level);
        TestServer.await(() -> "LV1".equals(level.getText().toString()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_login_my_header).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.view_no_login_my_header).getVisibility());
        assertEquals(bean.getUname(), ((TextView) main.findViewById(R.id.tv_login_user_name)).getText().toString());
        assertEquals(bean.getUserId(), ((TextView) main.findViewById(R.id.tv_login_user_id)).getText().toString());

        opened(tap(main, R.id.view_login_my_header), MyProfileActivity.class);
        opened(tap(main, R.id.stv_safe), MyProfileActivity.class);
        opened(tap(main, R.id.stv_address), EditAddressActivity.class);
    }

    @Test
    public void withdrawAndTheRowsOpenTheirPages() {
        logIn();
        MainActivity main = openMyTab();
        String server = AppConfig.apiBaseUrl;
        assertEquals(View.VISIBLE, main.findViewById(R.id.stv_myrecord).getVisibility());

        assertTrue(opened(tap(main, R.id.stv_withdraw), WebViewActivity.class).startsWith(server + "withdraw?session="));
        assertEquals(server + "h5/support.html", opened(tap(main, R.id.stv_suport), WebViewActivity.class));
        assertEquals(AppConfig.ConfigKeys.getPublicPageUrl(), opened(tap(main, R.id.stv_service_agreement), WebViewActivity.class));
        assertEquals(AppConfig.ConfigKeys.getUserPageUrl(), opened(tap(main, R.id.stv_focus), WebViewActivity.class));
        assertEquals(AppConfig.ConfigKeys.getGameCollectUrl(), opened(tap(main, R.id.stv_collect), WebViewActivity.class));
        assertEquals(AppConfig.ConfigKeys.getMyRecordUrl(), opened(tap(main, R.id.stv_myrecord), WebViewActivity.class));
    }

    @Test
    public void clearCacheShowsTheSizeAsksAndEmptiesBothFolders() throws IOException {
        // The host gives each test a new external storage folder, while AppConfig's downloadRootPath
        // field (the size) keeps the first one and getDownloadRootPath() (the clearing) reads the
        // current one: on a device both are the same folder, so the game goes into both.
        File sized = new File(AppConfig.ConfigKeys.downloadRootPath, "game.apk");
        File download = new File(AppConfig.ConfigKeys.getDownloadRootPath(), "game.apk");
        File image = new File(context.getCacheDir(), "image_manager_disk_cache/picture.0");
        write(sized, 2048);
        write(download, 2048);
        write(image, 1024);
        MainActivity main = openMyTab();
        SuperTextView cache = main.findViewById(R.id.stv_cache);
        // Only the first-folder game and the image are counted: 2048 + 1024 = 3072 bytes, shown as
        // 3.0KB.
        assertEquals("3.0KB", ProfileTest.rightText(cache));

        cache.performClick();
        TextView confirm = main.findViewById(R.id.tv_confirm);
        assertEquals("确认要清除缓存吗？", ((TextView) main.findViewById(R.id.tv_content)).getText().toString());
        confirm.performClick();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0Bytes", ProfileTest.rightText(cache));
        // Deletion may finish after the toast, so both folders are awaited rather than checked
        // once.
        TestServer.await(() -> !download.exists());
        TestServer.await(() -> !image.exists());
    }

    @Test
    public void theSwitchesKeepTheirSettingsAcrossAReopen() {
        MainActivity main = openMyTab();
        assertFalse(switchOf(main, R.id.stv_version_wifi).isChecked());
        // One tap sets both the Beta flag and the stored preference.
        switchOf(main, R.id.stv_version_wifi).performClick();
        assertTrue(Beta.autoDownloadOnWifi);
        assertEquals(true, PreferenceUtils.getPreference(context, AppConfig.ConfigKeys.getWifiAutoUpdateKey(), false));

        Intent settings = tap(main, R.id.stv_download_setting);
        opened(settings, DownloadSettingActivity.class);
        int[] rows = {R.id.stv_network_flow, R.id.stv_auto_install, R.id.stv_auto_delete};
        DownloadSettingActivity first = start(DownloadSettingActivity.class, settings);
        // All three settings start on, and each tap turns its setting off.
        for (int row : rows) {
            assertTrue(switchOf(first, row).isChecked());
            switchOf(first, row).performClick();
        }
        first.finish();

        // A new screen reads the stored values, so all three must show off.
        DownloadSettingActivity again = start(DownloadSettingActivity.class, settings);
        for (int row : rows) {
            assertFalse(switchOf(again, row).isChecked());
        }
        // A new main screen reads the Wi-Fi preference back as on.
        assertTrue(switchOf(openMyTab(), R.id.stv_version_wifi).isChecked());
    }

    @Test
    public void theVersionRowShowsTheVersionAndChecksForAnUpgrade() {
        MainActivity main = openMyTab();
        SuperTextView version = main.findViewById(R.id.stv_version);
        assertEquals(context.getString(R.string.app_version, "1.0"), ((TextView) version.getChildAt(0)).getText().toString());
        version.performClick();
        // Nothing is asserted: the test fails only if the click throws.
        TestServer.await(() -> true);
    }

    @Test
    public void theVipChartGetsTheThresholdsAndTheUsersLevel() {
        logIn();
        MainActivity main = openMyTab();
        new JsInterface(main).openVipExplain();
        Intent intent = shadowOf(main).getNextStartedActivity();
        VipExplainActivity vip = start(VipExplainActivity.class, intent);
        VipChart chart = vip.findViewById(R.id.chart);

        List<Integer> thresholds = Arrays.asList(300, 1000, 3000, 8000, 16000, 32000, 64000, 128000);
        // The user's 120 is below the first threshold of 300, so the current position is 0.
        TestServer.await(() -> thresholds.equals(chart.getMPointValueList()) && chart.getMCurrentValue() == 120);
        assertEquals(0, chart.getMCurrentPostion());
        assertTrue(chart.getMShowPositionBitmap());
        // createBitmap throws on a zero width or height, which an unmeasured chart would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(chart.getWidth(), 1), Math.max(chart.getHeight(), 1), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        // Fewer levels: a value a level is enough to draw.
        chart.setMLevel(3);
        chart.setDataValue(thresholds.subList(0, 4));
        chart.draw(new Canvas(bitmap));
    }
}
