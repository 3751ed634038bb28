package com.app.gamebox.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import app.shell.AppConfig;

import com.app.gamebox.R;
import com.app.gamebox.TestServer;
import com.app.gamebox.bean.LoginResultBean;
import com.app.gamebox.bean.Status;
import com.app.gamebox.profile.ProfileTest;
import com.app.gamebox.ui.ForgetPasswordActivity;
import com.app.gamebox.ui.ForgetPasswordResetActivity;
import com.app.gamebox.ui.ForgetPasswordTypeActivity;
import com.app.gamebox.viewmodel.LoginViewModel;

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
 * [08] Forgotten password: captcha and account, a code to the bound phone, a new password; each
 * step from its screen against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {
    /**
     * On the second step this shows masked as 1581****800.
     */
    private static final String PHONE = "15815815800";

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void clean() {
        GameBoxServer.reset();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Asserts that the screen started the expected one, and returns its intent for opening the
     * next step.
     */
    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        assertTrue(a.findViewById(id).performClick());
    }

    private static Bitmap captcha(Activity a) {
        return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.img_code)).getDrawable()).getBitmap();
    }

    /**
     * The captcha id the view model last received; each new captcha brings a new gvid.
     */
    private static String gvid(ForgetPasswordActivity a) {
        return ForgetPasswordActivity.getViewModel(a).getIdentifyCodeResult().getValue().getData().getGvid();
    }

    /** Opens the first step and waits for its captcha image. */
    private static ForgetPasswordActivity openFirstStep() {
        ForgetPasswordActivity first = open(ForgetPasswordActivity.class, new Intent(RuntimeEnvironment.getApplication(), ForgetPasswordActivity.class));
        TestServer.await(() -> ((ImageView) first.findViewById(R.id.img_code)).getDrawable() != null);
        return first;
    }

    /**
     * Logs in through the view model. Returns the session on success and null on refusal.
     */
    private static LoginResultBean login(String account, String password) {
        LoginViewModel model = new LoginViewModel();
        model.login(account, password, 1);
        TestServer.await(() -> model.getLoginResult().getValue() != null);
        return model.getLoginResult().getValue().getStatus() == Status.SUCCESS ? model.getLoginResult().getValue().getData() : null;
    }

    @Test
    public void codeToTheBoundPhoneResetsThePassword() {
        // An account with a bound phone: the SMS login creates it.
        LoginViewModel model = new LoginViewModel();
        // The code request is signed with an HMAC of phone plus timestamp under the app secret,
        // and the timestamp is sent alongside.
        model.sendVerificationCode(PHONE, "1700000000000", app.shell.common.util.crypto.HmacSigner.sign(PHONE + "1700000000000", AppConfig.ConfigKeys.getAppSecret()));
        TestServer.await(() -> GameBoxServer.lastSmsCode(PHONE) != null);
        model.loginByCode(PHONE, GameBoxServer.lastSmsCode(PHONE), 1);
        TestServer.await(() -> model.getLoginResult().getValue() != null);
        // The code from the login, kept so step 2 can wait for a newer one.
        String loginCode = GameBoxServer.lastSmsCode(PHONE);

        // Step 1: the captcha shows; "换一张" loads another.
        ForgetPasswordActivity first = openFirstStep();
        String firstGvid = gvid(first);
        Bitmap firstImage = captcha(first);
        click(first, R.id.tv_down);
        // A reload shows as a changed gvid, and the image must change with it.
        TestServer.await(() -> !gvid(first).equals(firstGvid));
        assertNotEquals(firstImage, captcha(first));
        type(first, R.id.et_username, PHONE);
        type(first, R.id.et_vcode, GameBoxServer.captchaCode(gvid(first)));
        click(first, R.id.btn_next);
        TestServer.await(first::isFinishing);

        // Step 2: the masked bound phone; the row asks, sends a signed code and opens the code dialog.
        ForgetPasswordTypeActivity second = open(ForgetPasswordTypeActivity.class, next(first, ForgetPasswordTypeActivity.class));
        assertEquals("1581****800", ProfileTest.rightText(second.findViewById(R.id.phone_type_layout)));
        click(second, R.id.phone_type_layout);
        click(second, R.id.confirm_tv);
        TestServer.await(() -> !loginCode.equals(GameBoxServer.lastSmsCode(PHONE)));
        // Types a code that surely differs from the real one, so the refusal is tested before the
        // right code.
        AccountTest.typeCode(second, "000000".equals(GameBoxServer.lastSmsCode(PHONE)) ? "111111" : "000000");
        TestServer.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(second.isFinishing());
        AccountTest.typeCode(second, GameBoxServer.lastSmsCode(PHONE));
        TestServer.await(second::isFinishing);

        // Step 3: a new password of 6 or more.
        ForgetPasswordResetActivity third = open(ForgetPasswordResetActivity.class, next(second, ForgetPasswordResetActivity.class));
        // Five characters are refused on the screen, before any request.
        type(third, R.id.et_password_login_forget_forget3, "new01");
        click(third, R.id.btn_login_forget_forget3);
        assertEquals("新密码长度不能少于6位", ShadowToast.getTextOfLatestToast());
        type(third, R.id.et_password_login_forget_forget3, "newpass01");
        click(third, R.id.btn_login_forget_forget3);
        TestServer.await(third::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // The new password now works for a login by phone number.
        assertNotNull(login(PHONE, "newpass01"));
    }

    @Test
    public void wrongCaptchaGivesANewOneAndAnAccountWithoutPhoneIsUnbound() {
        LoginViewModel model = new LoginViewModel();
        model.register("nophone01", "secret01", 1);
        TestServer.await(() -> model.getLoginResult().getValue() != null);

        ForgetPasswordActivity first = openFirstStep();
        String used = gvid(first);
        type(first, R.id.et_username, "nophone01");
        type(first, R.id.et_vcode, "0000");
        click(first, R.id.btn_next);
        // A wrong captcha is refused, and a fresh one is loaded in its place.
        TestServer.await(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        TestServer.await(() -> !gvid(first).equals(used));
        assertFalse(first.isFinishing());

        type(first, R.id.et_vcode, GameBoxServer.captchaCode(gvid(first)));
        click(first, R.id.btn_next);
        TestServer.await(first::isFinishing);
        ForgetPasswordTypeActivity second = open(ForgetPasswordTypeActivity.class, next(first, ForgetPasswordTypeActivity.class));
        // An account with no phone shows as unbound, and tapping the row only warns.
        assertEquals("未绑定", ProfileTest.rightText(second.findViewById(R.id.phone_type_layout)));
        click(second, R.id.phone_type_layout);
        assertEquals("该账号未绑定手机号", ShadowToast.getTextOfLatestToast());
        ViewGroup content = second.findViewById(android.R.id.content);
        // The content holds only the screen's own layout; no code view was added over it.
        assertEquals(1, content.getChildCount());
    }
}
