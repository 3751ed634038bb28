package com.app.gamebox.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.download.PreferenceUtils;
import app.shell.AppConfig;
import app.shell.DataStore;

import com.app.gamebox.TestServer;
import com.app.gamebox.bean.LoginResultBean;
import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.ResponseBean;
import com.app.gamebox.bean.Status;
import com.app.gamebox.bean.UserInfoBean;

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

    private static <T> void clear(MutableLiveData<Resource<T>> data) {
        data.setValue(null);
    }

    private static <T> Resource<T> await(MutableLiveData<Resource<T>> data) {
        TestServer.await(() -> data.getValue() != null);
        return data.getValue();
    }

    @Test
    public void registerLogInAndReadTheUserInfoThroughTheServer() {
        Context context = RuntimeEnvironment.getApplication();
        LoginViewModel login = new LoginViewModel();
        login.register("player01", "secret01", 1);
        Resource<LoginResultBean> registered = await(login.getLoginResult());
        assertEquals(Status.SUCCESS, registered.getStatus());

        clear(login.getLoginResult());
        login.login("player01", "secret01", 1);
        Resource<LoginResultBean> loggedIn = await(login.getLoginResult());
        assertEquals(Status.SUCCESS, loggedIn.getStatus());
        LoginResultBean bean = loggedIn.getData();
        assertFalse(bean.getToken().isEmpty());
        login.saveLogin(context, bean);
        assertEquals(bean.getToken(), PreferenceUtils.getPreference(context, AppConfig.ConfigKeys.getTokenKey(), ""));
        assertTrue(DataStore.getInstanceLazy().isLoggedIn());

        EditInformationViewModel profile = new EditInformationViewModel();
        profile.loadUserInfo(bean.getUserId());
        Resource<UserInfoBean> info = await(profile.getUserInfoResult());
        assertEquals(Status.SUCCESS, info.getStatus());
        assertEquals("player01", info.getData().getUsername());
    }

    @Test
    public void anotherCodeGivesTheServersMessageAndEmptyDataAResponseBean() {
        Context context = RuntimeEnvironment.getApplication();
        LoginViewModel login = new LoginViewModel();
        login.register("player02", "secret02", 1);
        LoginResultBean bean = await(login.getLoginResult()).getData();

        clear(login.getLoginResult());
        login.login("player02", "wrong-password", 1);
        Resource<LoginResultBean> refused = await(login.getLoginResult());
        assertEquals(Status.ERROR, refused.getStatus());
        assertNull(refused.getData());
        assertEquals("用户名或密码错误", refused.getMessage());

        login.saveLogin(context, bean);
        login.logout(context);
        Resource<ResponseBean> out = await(login.logoutResult);
        assertEquals(Status.SUCCESS, out.getStatus());
        assertNotNull(out.getData());
        assertEquals(1, out.getData().getCode());
        // The session ends once the server has answered, so the token went out with the logout.
        assertFalse(DataStore.getInstanceLazy().isLoggedIn());
        assertEquals("", PreferenceUtils.getPreference(context, AppConfig.ConfigKeys.getTokenKey(), ""));
    }
}
