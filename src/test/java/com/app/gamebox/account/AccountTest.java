package com.app.gamebox.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import app.download.PreferenceUtils;
import app.shell.AppConfig;
import app.shell.DataStore;

import com.app.gamebox.MainActivity;
import com.app.gamebox.R;
import com.app.gamebox.TestServer;
import com.app.gamebox.bean.LoginResultBean;
import com.app.gamebox.listener.APPLoginListener;
import com.app.gamebox.ui.ForgetPasswordActivity;
import com.app.gamebox.ui.HomeFragment;
import com.app.gamebox.ui.LoginActivity;
import com.app.gamebox.ui.PhoneLoginActivity;
import com.app.gamebox.ui.RegisterActivity;
import com.app.gamebox.ui.WebViewActivity;
import com.app.gamebox.viewmodel.LoginViewModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.GameBoxServer;

/**
 * [07] Account: password login, SMS login, register and logout, each from its screen against the
 * server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Eleven digits starting with 1, the form the SMS screen accepts.
     */
    private static final String PHONE = "13800138000";

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void clean() {
        // Also clears the in-memory session and listener, which the DataStore singleton would
        // carry from an earlier test.
        GameBoxServer.reset();
        DataStore.getInstanceLazy().setLoginResult(null);
        DataStore.getInstanceLazy().setLoginListener(null);
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Registers an account on the server through the view model the screens use (not saved). */
    private static LoginResultBean register(String name, String password) {
        LoginViewModel model = new LoginViewModel();
        model.register(name, password, 1);
        TestServer.await(() -> model.getLoginResult().getValue() != null);
        return model.getLoginResult().getValue().getData();
    }

    /**
     * Opens a screen with an explicit intent and runs it to resumed.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(app(), screen)).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        // performClick returns false when no click listener is set, so a view with no listener
        // fails here.
        assertTrue(a.findViewById(id).performClick());
    }

    /** Taps a row of the AutoCompleteTextView's open dropdown list. */
    private static void pickFromDropdown(AutoCompleteTextView field, int position) throws Exception {
        // The dropdown's popup is a private field of AutoCompleteTextView; reflection reaches its
        // list.
        java.lang.reflect.Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        ListView list = ((ListPopupWindow) popup.get(field)).getListView();
        // Clicks the row the adapter builds for this position, passing the position as the row id
        // too.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static String savedToken() {
        return (String) PreferenceUtils.getPreference(app(), AppConfig.ConfigKeys.getTokenKey(), "");
    }

    /**
     * Collects every success the DataStore listener hears; failures are dropped.
     */
    private static List<LoginResultBean> recordLoginListener() {
        List<LoginResultBean> told = new ArrayList<>();
        DataStore.getInstanceLazy().setLoginListener(new APPLoginListener() {
            @Override
            public void onLoginSuccess(LoginResultBean bean) {
                told.add(bean);
            }

            @Override
            public void onLoginFailed(String message) {
            }
        });
        return told;
    }

    /**
     * The shared outcome of every login path. There is one session with its token saved, the
     * listener is told once with that same object, and the success toast and a login log for the
     * user follow.
     */
    private static void assertLoggedInAs(String userId, List<LoginResultBean> told) {
        LoginResultBean session = DataStore.getInstanceLazy().getLoginResult();
        assertNotNull(session);
        assertEquals(userId, session.getUserId());
        assertEquals(session.getToken(), savedToken());
        assertEquals(1, told.size());
        assertSame(session, told.get(0));
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        // The login log is sent after the login answer, so wait for it.
        TestServer.await(() -> !GameBoxServer.deviceLogs("loginLog").isEmpty());
        assertEquals(userId, GameBoxServer.deviceLogs("loginLog").get(0).get("user_id"));
    }

    @Test
    public void passwordLoginSavesTheSessionAndRemembersTheAccount() throws Exception {
        String userId = register("player01", "secret01").getUserId();
        List<LoginResultBean> told = recordLoginListener();
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.email, "player01");
        type(login, R.id.password, "secret01");
        click(login, R.id.ac_main_toolbar_right);
        TestServer.await(login::isFinishing);

        assertLoggedInAs(userId, told);
        // The token is also written to a file under the data dir, as one line ending in a newline.
        File tokenFile = new File(app().getFilesDir(), AppConfig.ConfigKeys.getDataDirPath() + "/token.txt");
        assertEquals(savedToken() + "\n", new String(Files.readAllBytes(tokenFile.toPath()), StandardCharsets.UTF_8));

        // The next login screen offers the account in its dropdown (the arrow opens it); picking fills it in.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        AutoCompleteTextView account = again.findViewById(R.id.email);
        // Only the account just used is remembered.
        assertEquals(1, account.getAdapter().getCount());
        assertEquals("player01", account.getAdapter().getItem(0));
        // In this layout showPassword is the arrow that opens the dropdown.
        click(again, R.id.showPassword);
        assertTrue(account.isPopupShowing());
        pickFromDropdown(account, 0);
        assertEquals("player01", account.getText().toString());
    }

    @Test
    public void loginScreenChecksItsFieldsAndShowsTheServersRefusal() {
        register("player02", "secret02");
        LoginActivity login = open(LoginActivity.class);
        // The checks run account first, then password, and stop at the first empty field before
        // any request.
        click(login, R.id.ac_main_toolbar_right);
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.email, "player02");
        click(login, R.id.ac_main_toolbar_right);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.password, "wrong-pass");
        click(login, R.id.ac_main_toolbar_right);
        TestServer.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(DataStore.getInstanceLazy().getLoginResult());

        // The eye shows and hides the password.
        EditText password = login.findViewById(R.id.password);
        // Here clearAccount is the eye: each click toggles the password between shown and hidden.
        click(login, R.id.clearAccount);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(login, R.id.clearAccount);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void linksOfTheLoginRegisterAndSmsScreensOpenWhatTheySay() {
        String agreement = AppConfig.ConfigKeys.getAgreementUrl();
        // Each row holds the screen, the view tapped, the screen expected next and the url extra
        // it must carry (null for none).
        Object[][] links = {
                {LoginActivity.class, R.id.agreement, RegisterActivity.class, null},
                {LoginActivity.class, R.id.privacy_policy, PhoneLoginActivity.class, null},
                {LoginActivity.class, R.id.service, ForgetPasswordActivity.class, null},
                {LoginActivity.class, R.id.quick_login, WebViewActivity.class, agreement},
                {RegisterActivity.class, R.id.rb_tv_user_agreement, LoginActivity.class, null},
                {RegisterActivity.class, R.id.rb_tv_privacy_agreement, PhoneLoginActivity.class, null},
                {RegisterActivity.class, R.id.rb_tv_forgot_pwd, WebViewActivity.class, agreement},
                {RegisterActivity.class, R.id.rb_tv_user_service, WebViewActivity.class, agreement},
                {PhoneLoginActivity.class, R.id.tv_account_login, LoginActivity.class, null},
                {PhoneLoginActivity.class, R.id.tv_account_register, RegisterActivity.class, null},
                {PhoneLoginActivity.class, R.id.tv_forget_password, ForgetPasswordActivity.class, null},
                {PhoneLoginActivity.class, R.id.tv_user_service, WebViewActivity.class, AppConfig.ConfigKeys.getUserAgreementUrl()},
        };
        for (Object[] link : links) {
            Activity screen = open((Class<? extends Activity>) link[0]);
            click(screen, (Integer) link[1]);
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(((Class<?>) link[2]).getName(), next.getComponent().getClassName());
            assertEquals(link[3], next.getStringExtra(AppConfig.extraUrlKey));
            // A switch to another sign-in screen closes this one; the agreement page opens over it.
            assertEquals(link[3] == null, screen.isFinishing());
        }
    }

    @Test
    public void smsLoginSendsASignedCodeAndLogsInWithIt() {
        List<LoginResultBean> told = recordLoginListener();
        PhoneLoginActivity screen = open(PhoneLoginActivity.class);
        type(screen, R.id.et_username_edit, PHONE);
        // The agreement box is checked before the number, so the first tap stops there.
        click(screen, R.id.tv_login_protocol);
        assertEquals("请同意用户协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) screen.findViewById(R.id.login_agree_checkBox)).setChecked(true);
        // Seven digits fail the length check.
        type(screen, R.id.et_username_edit, "1380013");
        click(screen, R.id.tv_login_protocol);
        assertEquals("手机号码长度不正确", ShadowToast.getTextOfLatestToast());
        // Eleven digits starting with 2 pass the length check but fail the format check.
        type(screen, R.id.et_username_edit, "23800138000");
        click(screen, R.id.tv_login_protocol);
        assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
        // None of the refused numbers opened the code view.
        assertNull(screen.findViewById(R.id.verification_code_view));

        type(screen, R.id.et_username_edit, PHONE);
        click(screen, R.id.tv_login_protocol);
        // The server issues a code only for a request signed with the app secret.
        TestServer.await(() -> GameBoxServer.lastSmsCode(PHONE) != null);
        // The number is masked to its first four and last three digits: 13800138000 becomes
        // 1380****000.
        assertEquals("验证码已发送至 1380****000", ((TextView) screen.findViewById(R.id.descript_tv)).getText().toString());
        typeCode(screen, GameBoxServer.lastSmsCode(PHONE));
        TestServer.await(screen::isFinishing);

        LoginResultBean session = DataStore.getInstanceLazy().getLoginResult();
        assertEquals(PHONE, session.getMobile());
        assertLoggedInAs(session.getUserId(), told);
    }

    /** Types a code into the VerificationCodeDialog shown over the activity. */
    static void typeCode(Activity a, String code) {
        // The code view's first child is the field that takes the whole code.
        ViewGroup codeView = a.findViewById(R.id.verification_code_view);
        ((EditText) codeView.getChildAt(0)).setText(code);
    }

    @Test
    public void registerChecksTheRulesThenLogsInAndATakenNameIsRefused() {
        RegisterActivity screen = open(RegisterActivity.class);
        type(screen, R.id.auto_register_account, "player03");
        type(screen, R.id.et_password, "secret03");
        // The agreement is checked first, then a password under 6 characters, then the account
        // format (here a space).
        click(screen, R.id.rb_tv_register);
        assertEquals("请同意用户协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) screen.findViewById(R.id.rb_cb_agreement)).setChecked(true);
        type(screen, R.id.et_password, "abc");
        click(screen, R.id.rb_tv_register);
        assertEquals("密码长度不能少于6位", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_password, "secret03");
        type(screen, R.id.auto_register_account, "player 03");
        click(screen, R.id.rb_tv_register);
        assertEquals("账号格式错误", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.auto_register_account, "player03");
        click(screen, R.id.rb_tv_register);
        TestServer.await(screen::isFinishing);
        // The screen reports success to its caller and leaves the new session saved.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        LoginResultBean session = DataStore.getInstanceLazy().getLoginResult();
        assertEquals("player03", session.getUsername());
        assertEquals(session.getToken(), savedToken());
        TestServer.await(() -> !GameBoxServer.deviceLogs("loginLog").isEmpty());
        assertEquals(session.getUserId(), GameBoxServer.deviceLogs("loginLog").get(0).get("user_id"));

        RegisterActivity again = open(RegisterActivity.class);
        ((CheckBox) again.findViewById(R.id.rb_cb_agreement)).setChecked(true);
        type(again, R.id.auto_register_account, "player03");
        type(again, R.id.et_password, "other-03");
        click(again, R.id.rb_tv_register);
        TestServer.await(() -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void logoutFromTheMyTabEndsTheSessionEverywhere() {
        LoginViewModel model = new LoginViewModel();
        model.saveLogin(app(), register("player04", "secret04"));
        String saved = savedToken();
        // Built with no intent: a plain start with a saved session.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The start refreshes the saved session (auto login): a new token, and a login log.
        TestServer.await(() -> !GameBoxServer.deviceLogs("loginLog").isEmpty());
        assertNotEquals(saved, savedToken());
        assertTrue(DataStore.getInstanceLazy().isLoggedIn());
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.my);
        // The condition is already true, so this only drains the main looper to let the tab switch
        // settle.
        TestServer.await(() -> true);
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_login_my_header).getVisibility());
        assertEquals("player04", ((TextView) main.findViewById(R.id.tv_login_user_name)).getText().toString());

        click(main, R.id.stv_logout);
        TestServer.await(() -> !DataStore.getInstanceLazy().isLoggedIn());
        // The server accepted the logout (it answers success only for a live token).
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", savedToken());
        assertEquals(View.GONE, main.findViewById(R.id.view_login_my_header).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_no_login_my_header).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.stv_logout).getVisibility());
        // The web tabs were told to refresh their user.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        assertEquals("javascript:refreshUserInfo()", shadowOf((WebView) home.webView).getLastLoadedUrl());
    }
}
