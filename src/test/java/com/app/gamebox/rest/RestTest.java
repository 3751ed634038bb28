package com.app.gamebox.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.main.common.utils.location.LocationHelper;

import com.app.gamebox.DataBindingTestActivity;
import com.app.gamebox.R;
import com.app.gamebox.TestServer;
import com.app.gamebox.ui.HotFragment;
import com.app.gamebox.utils.rxtool.service.RxServiceLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/**
 * The parts nothing in the app starts, started by the host as Android would: the location
 * service, the data-binding screen, the hot-forum tab and the withdraw screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RestTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void theLocationServiceToastsAndTellsItsListenerTheFixAndItsAddress() {
        Application app = RuntimeEnvironment.getApplication();
        // Permission and the GPS provider are set before the service is built, so the service
        // finds both in place when it starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        ServiceController<RxServiceLocation> controller = Robolectric.buildService(RxServiceLocation.class).create();
        RxServiceLocation service = controller.get();
        // Synchronized because the listener may run on another thread while await polls the list.
        List<String> told = Collections.synchronizedList(new ArrayList<>());
        service.setOnGetLocationListener((province, city, district, street, address, latitude, longitude) ->
                told.add(latitude + "," + longitude + " " + address + "|" + street + "|" + district));
        // LocationHelper.geocoder must exist before it is shadowed below; shadowing a null
        // geocoder would fail.
        TestServer.await(() -> service.isLocating && LocationHelper.geocoder != null);
        TestServer.await(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null);
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("init success", ((TextView) toast.getView().findViewById(R.id.toast_layout_textview)).getText().toString());

        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "上海市黄浦区南京东路1号");
        address.setThoroughfare("南京东路");
        address.setSubLocality("黄浦区");
        // The geocoder's answer is set before the fix arrives, so the second callback carries this
        // address.
        shadowOf(LocationHelper.geocoder).setFromLocation(Collections.singletonList(address));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        shadowOf(manager).simulateLocation(fix);

        // Each fix is reported twice: first with "loading..." for the address, street and
        // district, then with the geocoded values.
        TestServer.await(() -> told.size() == 2);
        assertEquals("31.23,121.47 loading...|loading...|loading...", told.get(0));
        assertEquals("31.23,121.47 上海市黄浦区南京东路1号|南京东路|黄浦区", told.get(1));
        controller.destroy();
    }

    @Test
    public void theButtonIncrementsTheCountThroughTheViewModel() {
        ActivityController<DataBindingTestActivity> controller = Robolectric.buildActivity(DataBindingTestActivity.class).setup();
        DataBindingTestActivity activity = controller.get();
        TextView count = activity.findViewById(R.id.countText);
        TestServer.await(() -> true);
        assertEquals("0", count.getText().toString());

        activity.findViewById(R.id.actionButton).performClick();
        activity.findViewById(R.id.actionButton).performClick();
        // Two clicks from 0 give "2" once the binding has caught up.
        TestServer.await(() -> "2".equals(count.getText().toString()));
        assertEquals(Integer.valueOf(2), activity.viewModel.getCount().getValue());

        // The title follows the view model's LiveData, so setting it renames the activity.
        activity.viewModel.getTitle().setValue("计数");
        assertEquals("计数", activity.getTitle().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void theHotForumTabLoadsItsForumPage() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = controller.get();
        HotFragment hot = new HotFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, hot).commitNow();
        // Only checks that the tab loaded some page, not which URL.
        assertNotNull(shadowOf(hot.getWebView()).getLastLoadedUrl());
        controller.pause().stop().destroy();
    }
}
