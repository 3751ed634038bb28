package com.app.gamebox.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.app.gamebox.R;
import com.app.gamebox.TestServer;
import com.app.gamebox.bean.LoginResultBean;
import com.app.gamebox.bean.UserAddressBean;
import com.app.gamebox.ui.EditAddressActivity;
import com.app.gamebox.viewmodel.LoginViewModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** [10] Gift address, as a user works it against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** Registers and saves the session as RegisterActivity does. */
    private static void register(String name) {
        LoginViewModel vm = new LoginViewModel();
        vm.register(name, "secret01", 1);
        // The login result stays null until the server answers. Its data can still be null on a
        // failed register, which the next assert catches.
        TestServer.await(() -> vm.getLoginResult().getValue() != null);
        LoginResultBean bean = vm.getLoginResult().getValue().getData();
        assertNotNull(bean);
        // The session must be saved before any screen opens, because the screens read the user
        // from it.
        vm.saveLogin(RuntimeEnvironment.getApplication(), bean);
    }

    /** Opens the screen and waits until the picker is fed and the saved addresses have answered. */
    private static EditAddressActivity open() {
        EditAddressActivity screen = Robolectric.buildActivity(EditAddressActivity.class).setup().get();
        // Waiting for the saved-address answer keeps saved() from reading a null list, and lets
        // the prefill land before the test looks at the fields.
        TestServer.await(() -> screen.getViewModel().getAddressListResult().getValue() != null);
        return screen;
    }

    private static String text(EditAddressActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void setText(EditAddressActivity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * The walk is depth-first with each parent before its children, so the wheels come out in
     * view-tree order (top level first).
     */
    private static void collect(View root, List<View> into) {
        into.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) collect(((ViewGroup) root).getChildAt(i), into);
        }
    }

    /** Opens the place picker and returns its views (the three wheels, then the rest). */
    private static List<View> openPicker(EditAddressActivity screen) {
        screen.findViewById(R.id.tv_province).performClick();
        List<View> views = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), views);
        return views;
    }

    private static List<NumberPicker> wheels(List<View> views) {
        List<NumberPicker> wheels = new ArrayList<>();
        for (View v : views) if (v instanceof NumberPicker) wheels.add((NumberPicker) v);
        return wheels;
    }

    /** Turns the wheels to the given rows, top level first, and confirms. */
    private static void pick(EditAddressActivity screen, int... rows) {
        List<View> views = openPicker(screen);
        List<NumberPicker> wheels = wheels(views);
        assertEquals(3, wheels.size());
        for (int i = 0; i < rows.length; i++) {
            NumberPicker wheel = wheels.get(i);
            int old = wheel.getValue();
            // NumberPicker.setValue does not notify the listener, so the listener is called by
            // hand. That is what refills the lower wheels. Because the wheels are turned top level
            // first, each lower row is set after its list was refilled.
            wheel.setValue(rows[i]);
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, rows[i]);
        }
        for (View v : views) {
            // The confirm button is found by its label and not by an id, so every shown view with
            // that text gets clicked.
            if (v instanceof TextView && "确定".equals(((TextView) v).getText().toString())) v.performClick();
        }
    }

    private static String shown(NumberPicker wheel) {
        // The displayed values are indexed by the wheel value, which assumes the wheel counts from
        // 0.
        return wheel.getDisplayedValues()[wheel.getValue()];
    }

    private static List<UserAddressBean> saved(EditAddressActivity screen) {
        return screen.getViewModel().getAddressListResult().getValue().getData().getList();
    }

    @Test
    public void aNewAddressIsSavedThenUpdated() {
        register("address01");
        EditAddressActivity screen = open();
        // Every province of province.json reaches the picker, the last one too.
        assertEquals(5, screen.getViewModel().getProvinceNames().size());
        assertTrue(saved(screen).isEmpty());

        setText(screen, R.id.et_name, "张三");
        setText(screen, R.id.et_phone, "13800000001");
        // Rows 4, 1, 2 give the fifth province, its second city and its third district.
        pick(screen, 4, 1, 2);
        assertEquals("湖北省宜昌市点军区", text(screen, R.id.tv_province));
        setText(screen, R.id.et_address, "解放路 8 号");
        setText(screen, R.id.et_gate_number, "3 栋 201");
        screen.findViewById(R.id.tv_save).performClick();
        TestServer.await(screen::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // The reopened screen must fill every field, and the picker wheels, from the address saved
        // on the server.
        EditAddressActivity again = open();
        assertEquals("张三", text(again, R.id.et_name));
        assertEquals("13800000001", text(again, R.id.et_phone));
        assertEquals("湖北省宜昌市点军区", text(again, R.id.tv_province));
        assertEquals("解放路 8 号", text(again, R.id.et_address));
        assertEquals("3 栋 201", text(again, R.id.et_gate_number));
        List<NumberPicker> wheels = wheels(openPicker(again));
        assertEquals("湖北省", shown(wheels.get(0)));
        assertEquals("宜昌市", shown(wheels.get(1)));
        assertEquals("点军区", shown(wheels.get(2)));
        // Closes the picker without confirming, so the shown place stays as it was.
        ShadowDialog.getLatestDialog().dismiss();

        // Saving again updates the same address (its id goes with the request).
        setText(again, R.id.et_gate_number, "5 栋 102");
        // Rows 0, 1, 1 give the first province, its second city and its second district.
        pick(again, 0, 1, 1);
        again.findViewById(R.id.tv_save).performClick();
        TestServer.await(again::isFinishing);

        EditAddressActivity third = open();
        // A single address proves the second save updated the first one and did not add another.
        assertEquals(1, saved(third).size());
        assertEquals("广东省深圳市南山区", text(third, R.id.tv_province));
        assertEquals("5 栋 102", text(third, R.id.et_gate_number));
        assertEquals("张三", text(third, R.id.et_name));
    }

    @Test
    public void everyFieldMustBeFilled() {
        register("address02");
        EditAddressActivity screen = open();
        // The messages follow the order in which the screen checks the fields. Each click must
        // report the first field still empty, which is then filled before the next click.
        String[] messages = {"姓名不能为空", "手机号不能为空", "省市区不能为空", "详细地址不能为空", "门牌号码不能为空"};
        Runnable[] fill = {
                () -> setText(screen, R.id.et_name, "李四"),
                () -> setText(screen, R.id.et_phone, "13800000002"),
                () -> pick(screen, 1, 0, 0),
                () -> setText(screen, R.id.et_address, "文三路 1 号"),
                () -> setText(screen, R.id.et_gate_number, "1 单元"),
        };
        for (int i = 0; i < messages.length; i++) {
            screen.findViewById(R.id.tv_save).performClick();
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            fill[i].run();
        }
        // No save is clicked after the last field is filled, so all five clicks were refused and
        // the screen is still open.
        assertFalse(screen.isFinishing());
        assertTrue(saved(screen).isEmpty());
    }
}
