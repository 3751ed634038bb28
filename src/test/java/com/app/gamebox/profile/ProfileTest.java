package com.app.gamebox.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.shell.AppConfig;
import app.shell.DataStore;
import app.shell.common.util.crypto.HmacSigner;

import com.allen.library.SuperTextView;
import com.app.gamebox.R;
import com.app.gamebox.TestServer;
import com.app.gamebox.bean.LoginResultBean;
import com.app.gamebox.bean.UserInfoBean;
import com.app.gamebox.ui.BindPhoneActivity;
import com.app.gamebox.ui.EditInformationActivity;
import com.app.gamebox.ui.ForgetPasswordResetActivity;
import com.app.gamebox.ui.MyProfileActivity;
import com.app.gamebox.ui.PayPasswordResetActivity;
import com.app.gamebox.viewmodel.LoginViewModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tuo.customview.VerificationCodeView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Supplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.GameBoxServer;

/** [09] Profile and account safety, as a user works it against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** Registers and saves the session as RegisterActivity does. */
    private static LoginResultBean register(String name) {
        return login(name, vm -> vm.register(name, "secret01", 1));
    }

    /** Logs in with an SMS code as PhoneLoginActivity does, so the account has a mobile. */
    private static LoginResultBean loginByPhone(String phone) {
        return login(phone, vm -> {
            String time = String.valueOf(System.currentTimeMillis());
            // The code request is signed with HMAC over phone + time, using the app secret. The
            // time goes along with it.
            vm.sendVerificationCode(phone, time, HmacSigner.sign(phone + time, AppConfig.ConfigKeys.getAppSecret()));
            TestServer.await(() -> GameBoxServer.lastSmsCode(phone) != null);
            vm.loginByCode(phone, GameBoxServer.lastSmsCode(phone), 1);
        });
    }

    private static LoginResultBean login(String who, java.util.function.Consumer<LoginViewModel> how) {
        LoginViewModel vm = new LoginViewModel();
        how.accept(vm);
        TestServer.await(() -> vm.getLoginResult().getValue() != null);
        LoginResultBean bean = vm.getLoginResult().getValue().getData();
        // The name or phone is the assertion message, so a failed login shows whose it was.
        assertNotNull(who, bean);
        vm.saveLogin(RuntimeEnvironment.getApplication(), bean);
        return bean;
    }

    /** Waits for a new SMS code for the phone (one other than before) and returns it. */
    private static String awaitNewCode(String phone, String before) {
        // Only the last code per phone is kept. Waiting for one that differs from `before` skips a
        // code sent earlier, such as the login code. With `before` null, any code counts.
        TestServer.await(() -> GameBoxServer.lastSmsCode(phone) != null && !Objects.equals(GameBoxServer.lastSmsCode(phone), before));
        return GameBoxServer.lastSmsCode(phone);
    }

    /** Types the code into the code dialog's field. */
    private static void typeCode(Activity activity, String code) {
        VerificationCodeView codeView = activity.findViewById(R.id.verification_code_view);
        ((EditText) codeView.getChildAt(0)).setText(code);
    }

    private static SuperTextView row(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** The row's right text: the third of the row's texts (left, center, right). */
    public static String rightText(SuperTextView row) {
        // Index 2 assumes the row lays out its left, center and right texts as its first three
        // children.
        return ((TextView) row.getChildAt(2)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void setText(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The shown view with this text, in the activity's window or the given root. */
    private static TextView withText(View root, String text) {
        // Hidden views are skipped, so a label left behind in a dismissed layout is not matched.
        // The first shown match in depth-first order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View window(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static EditInformationActivity openEditor(String nickname) {
        EditInformationActivity edit = Robolectric.buildActivity(EditInformationActivity.class).setup().get();
        // Both the nickname answer and the avatar-list answer must arrive before the editor is
        // used. The nickname differs per test, so the wait can't pass on stale data.
        TestServer.await(() -> nickname.equals(text(edit, R.id.et_user_nickname))
                && edit.mEditViewModel.getAvatarListResult().getValue() != null);
        return edit;
    }

    private static UserInfoBean serverUserInfo(String nickname) {
        EditInformationActivity edit = openEditor(nickname);
        // Opening a fresh editor reads the user info as the server now holds it, not as the
        // session holds it.
        return edit.mEditViewModel.getUserInfoResult().getValue().getData();
    }

    @Test
    public void profileShowsTheSessionAndBindsAPhone() {
        LoginResultBean me = register("profile01");
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        // A registered account has no mobile until one is bound.
        assertEquals("未绑定", rightText(row(profile, R.id.stv_user_mobile)));
        assertEquals(me.getUserId(), rightText(row(profile, R.id.stv_user_id)));
        assertEquals("profile01", rightText(row(profile, R.id.stv_user_name)));
        assertEquals("profile01", text(profile, R.id.tv_user_nick));

        profile.findViewById(R.id.civ_login_avatar).performClick();
        // getNextStartedActivity consumes the intent, so the nickname click below is checked on
        // its own.
        assertEquals(EditInformationActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        profile.findViewById(R.id.tv_user_nick).performClick();
        assertEquals(EditInformationActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

        row(profile, R.id.stv_user_mobile).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(BindPhoneActivity.class.getName(), forResult.intent.getComponent().getClassName());

        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, forResult.intent).setup().get();
        String phone = "13712345678";
        setText(bind, R.id.account, phone);
        bind.findViewById(R.id.send).performClick();
        // `before` is null because this phone has had no code yet.
        typeCode(bind, awaitNewCode(phone, null));
        TestServer.await(bind::isFinishing);

        assertEquals(phone, DataStore.getInstanceLazy().getLoginResult().getMobile());
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The most recent broadcast must be the bind-phone refresh event.
        Intent sent = broadcasts.get(broadcasts.size() - 1);
        assertEquals("com.example.action", sent.getAction());
        assertEquals("EVENT_REFRESH_BINDPHONE", sent.getStringExtra("msg"));

        // The result is delivered by hand. The profile then shows the mobile masked: 13712345678
        // keeps its first 4 and last 3 digits, giving 1371****678.
        shadowOf(profile).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        assertEquals("1371****678", rightText(row(profile, R.id.stv_user_mobile)));
    }

    @Test
    public void bindPhoneChecksTheNumberAndTheCode() {
        register("profile02");
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        bind.findViewById(R.id.send).performClick();
        // The checks come in this order: empty, too short, then 11 digits with a bad format. No
        // code dialog is shown for any of them.
        assertEquals(bind.getString(R.string.error_field_required), ShadowToast.getTextOfLatestToast());
        setText(bind, R.id.account, "1370000");
        bind.findViewById(R.id.send).performClick();
        assertEquals(bind.getString(R.string.error_invalid_phone), ShadowToast.getTextOfLatestToast());
        setText(bind, R.id.account, "23700000002");
        bind.findViewById(R.id.send).performClick();
        assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.findViewById(R.id.verification_code_view) == null);

        String phone = "13700000002";
        setText(bind, R.id.account, phone);
        bind.findViewById(R.id.send).performClick();
        String code = awaitNewCode(phone, null);
        // This picks a six-digit code that can't be the one the server sent.
        typeCode(bind, code.equals("000000") ? "111111" : "000000");
        TestServer.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        // A wrong code leaves the session mobile an empty string.
        assertEquals("", DataStore.getInstanceLazy().getLoginResult().getMobile());
    }

    @Test
    public void accountSafetyResetsTheLoginPasswordOfAnSmsAccountThroughTheCode() {
        String phone = "13913913913";
        loginByPhone(phone);
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        assertEquals("1391****913", rightText(row(profile, R.id.stv_user_mobile)));

        // The login code is remembered so that the wait below accepts only the code sent for the
        // reset.
        String loginCode = GameBoxServer.lastSmsCode(phone);
        row(profile, R.id.stv_user_password).performClick();
        profile.findViewById(R.id.confirm_tv).performClick();
        typeCode(profile, awaitNewCode(phone, loginCode));
        // Peeking does not consume the intent, and the next line still needs it.
        TestServer.await(() -> shadowOf(profile).peekNextStartedActivity() != null);
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(ForgetPasswordResetActivity.class.getName(), next.getComponent().getClassName());

        ForgetPasswordResetActivity reset = Robolectric.buildActivity(ForgetPasswordResetActivity.class, next).setup().get();
        setText(reset, R.id.et_password_login_forget_forget3, "newpass02");
        reset.findViewById(R.id.btn_login_forget_forget3).performClick();
        TestServer.await(reset::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password proves the reset reached the server.
        login(phone, vm -> vm.login(phone, "newpass02", 1));
    }

    @Test
    public void payPasswordIsSetThroughTheVerifiedCode() {
        String phone = "13700000003";
        loginByPhone(phone);
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        // The pay-password state comes from the server, so the row text is awaited. "创建密码" means
        // none is set yet.
        TestServer.await(() -> "创建密码".equals(rightText(row(profile, R.id.stv_user_pay_password))));

        String loginCode = GameBoxServer.lastSmsCode(phone);
        row(profile, R.id.stv_user_pay_password).performClick();
        profile.findViewById(R.id.confirm_tv).performClick();
        typeCode(profile, awaitNewCode(phone, loginCode));
        TestServer.await(() -> shadowOf(profile).peekNextStartedActivity() != null);
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(PayPasswordResetActivity.class.getName(), next.getComponent().getClassName());
        // The profile screen finishes once it hands over to the pay-password screen.
        assertTrue(profile.isFinishing());

        PayPasswordResetActivity pay = Robolectric.buildActivity(PayPasswordResetActivity.class, next).setup().get();
        setText(pay, R.id.et_pay_password_edit, "123456");
        pay.findViewById(R.id.tv_pay_password_submit).performClick();
        TestServer.await(pay::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(DataStore.getInstanceLazy().getLoginResult().is_set_second_p());

        MyProfileActivity again = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        // A fresh profile screen must now offer "重置密码", which shows the set flag was saved.
        TestServer.await(() -> "重置密码".equals(rightText(row(again, R.id.stv_user_pay_password))));
    }

    @Test
    public void payPasswordChecksTheCodeAndTheLength() {
        String phone = "13700000004";
        loginByPhone(phone);
        String loginCode = GameBoxServer.lastSmsCode(phone);
        // Started as the JS bridge starts it, the screen goes straight to the pay-password flow.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyProfileActivity.class)
                .putExtra(MyProfileActivity.resetPayPwdKey, true);
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class, intent).setup().get();
        profile.findViewById(R.id.confirm_tv).performClick();
        String code = awaitNewCode(phone, loginCode);
        typeCode(profile, code.equals("000000") ? "111111" : "000000");
        TestServer.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(profile.isFinishing());

        // The pay-password screen is built without an intent, to test only its own input checks.
        PayPasswordResetActivity pay = Robolectric.buildActivity(PayPasswordResetActivity.class).setup().get();
        pay.findViewById(R.id.tv_pay_password_submit).performClick();
        assertEquals(pay.getString(R.string.pay_password_empty), ShadowToast.getTextOfLatestToast());
        setText(pay, R.id.et_pay_password_edit, "12345");
        pay.findViewById(R.id.tv_pay_password_submit).performClick();
        // Five digits are refused for length, while six digits pass in the flow above.
        assertEquals(pay.getString(R.string.pay_password_length_error), ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void profileIsSaved() {
        register("profile05");
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        EditInformationActivity edit = openEditor("profile05");

        row(edit, R.id.stv_age).performClick();
        edit.findViewById(R.id.female_tv).performClick();
        assertEquals("女", row(edit, R.id.stv_age).getCenterString());

        row(edit, R.id.stv_date).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // DatePicker months count from 0, so 4 is May, which is shown as 1995-05-20.
        first(picker, DatePicker.class).updateDate(1995, 4, 20);
        withText(picker, "确定").performClick();
        assertEquals("1995-05-20", row(edit, R.id.stv_date).getCenterString());

        setText(edit, R.id.et_user_nickname, "小明");
        setText(edit, R.id.et_user_intro, "爱玩游戏");
        edit.findViewById(R.id.tv_save).performClick();
        TestServer.await(edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小明", DataStore.getInstanceLazy().getLoginResult().getNickname());
        // The refresh event reaches the profile screen underneath.
        assertEquals("小明", text(profile, R.id.tv_user_nick));

        EditInformationActivity again = openEditor("小明");
        assertEquals("爱玩游戏", text(again, R.id.et_user_intro));
        assertEquals("女", row(again, R.id.stv_age).getCenterString());
        assertEquals("1995-05-20", row(again, R.id.stv_date).getCenterString());
    }

    @Test
    public void avatarComesFromThePresetGridOrIsUploaded() throws Exception {
        register("profile06");
        EditInformationActivity edit = openEditor("profile06");
        String before = DataStore.getInstanceLazy().getLoginResult().getAvatar();

        // The preset grid: the second avatar is set on the server.
        edit.findViewById(R.id.tv_alter_avatar).performClick();
        edit.findViewById(R.id.gallery_tv).performClick();
        RecyclerView grid = edit.findViewById(R.id.recyclerView);
        // The RecyclerView is measured and laid out by hand: 1080 wide exactly and up to 1920
        // high. Without a layout pass there are no view holders, and
        // findViewHolderForAdapterPosition returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        // Position 1 is the second preset, which matches avatar2.png below.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The session avatar changes at once on the click. The server answer is awaited separately
        // below.
        String preset = DataStore.getInstanceLazy().getLoginResult().getAvatar();
        assertNotEquals(before, preset);
        assertTrue(preset, preset.endsWith("/static/avatar2.png"));
        // Waiting for the set-avatar answer keeps the server read below from racing the update.
        TestServer.await(() -> edit.mEditViewModel.getSetAvatarResult().getValue() != null);
        assertEquals(preset, serverUserInfo("profile06").getAvatar());

        // The gallery: PictureSelector is started for request 188 and returns a compressed file.
        edit.findViewById(R.id.tv_alter_avatar).performClick();
        edit.findViewById(R.id.camera_tv).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        // The gallery is started for result with request code 188, and the result below is
        // delivered for that request.
        assertEquals(188, pick.requestCode);
        File file = new File(edit.getCacheDir(), "avatar_compressed.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 64×64 JPEG is written at quality 80, so the upload has a readable image file.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        // The media is marked compressed, with the compress path pointing at the same file.
        media.setCompressed(true);
        media.setCompressPath(file.getPath());
        List<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        Supplier<String> avatar = () -> DataStore.getInstanceLazy().getLoginResult().getAvatar();
        // An uploaded avatar gets a path under /uploads/, which tells it apart from the preset
        // path.
        TestServer.await(() -> avatar.get().contains("/uploads/"));
        assertTrue(avatar.get().endsWith(".jpg"));
        assertEquals(avatar.get(), serverUserInfo("profile06").getAvatar());
    }

    @Test
    public void leavingWithUnsavedChangesAsksFirst() {
        register("profile07");
        EditInformationActivity untouched = openEditor("profile07");
        // With no changes, back leaves at once without asking.
        untouched.onBackPressed();
        assertTrue(untouched.isFinishing());

        EditInformationActivity edit = openEditor("profile07");
        setText(edit, R.id.et_user_nickname, "改了名字");
        edit.onBackPressed();
        assertNotNull(withText(window(edit), "退出编辑，本次修改的信息将被放弃，确定退出吗？"));
        // Cancel keeps the editor open with the change still in place. Only "退出" leaves and drops
        // the change.
        withText(window(edit), "取消").performClick();
        assertFalse(edit.isFinishing());
        edit.onBackPressed();
        withText(window(edit), "退出").performClick();
        assertTrue(edit.isFinishing());
    }
}
