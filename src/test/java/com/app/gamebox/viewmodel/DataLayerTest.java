package com.app.gamebox.viewmodel;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.app.gamebox.TestServer;
import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.ResponseBean;
import com.app.gamebox.bean.Status;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The data layer as the app joins it (view model -> repository -> ApiService -> envelope
 * converter) against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /**
     * Waits for the first value and returns it, so a later update is not seen.
     */
    private static <T> Resource<T> await(MutableLiveData<Resource<T>> data) {
        TestServer.await(() -> data.getValue() != null);
        return data.getValue();
    }

    @Test
    public void anEnvelopeWithEmptyDataGivesAResponseBeanWithItsCode() {
        Context context = RuntimeEnvironment.getApplication();
        LoginViewModel login = new LoginViewModel();
        login.register("player02", "secret02", 1);
        // Registering logs the player in; saving the session gives logout a logged-in user to end.
        login.saveLogin(context, await(login.getLoginResult()).getData());
        login.logout(context);
        Resource<ResponseBean> out = await(login.logoutResult);
        assertEquals(Status.SUCCESS, out.getStatus());
        // The envelope's code (1) still reaches the ResponseBean when its data is empty.
        assertEquals(1, out.getData().getCode());
    }
}
