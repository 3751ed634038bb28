package com.app.gamebox.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import app.download.PreferenceUtils;
import app.model.Colors;
import app.net.api.ApiClient;
import app.net.api.ApiService;
import app.repository.LoginRepository;
import app.shell.AppConfig;
import app.shell.DataStore;

import com.app.gamebox.MyApplication;
import com.app.gamebox.bean.LoginResultBean;
import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.ResponseBean;
import com.app.gamebox.bean.UserLevelBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Password, SMS-code and token logins, registration, logout and the user level, all through
 * LoginRepository. A login is kept by saveLogin: the token under the key TokenInterceptor sends,
 * the user id for the next start's auto login, the session in DataStore, and the login-success
 * event (Colors) for the screens that show the user.
 */
public final class LoginViewModel extends ViewModel {
   public LoginRepository repository;
   public MutableLiveData<Resource<LoginResultBean>> loginResult = new MutableLiveData<>();
   public MutableLiveData<Resource<ResponseBean>> logoutResult = new MutableLiveData<>();
   public MutableLiveData<Resource<UserLevelBean>> userLevelResult = new MutableLiveData<>();
   /** The local session ends once the server has answered the logout, so the token is still sent with it. */
   private final Observer<Resource<ResponseBean>> logoutDone = result -> clearLogin(MyApplication.getAppContext());

   public LoginViewModel() {
      ApiService apiService = ApiClient.companion.getRetrofit().create(ApiService.class);
      this.repository = new LoginRepository(apiService);
      this.logoutResult.observeForever(this.logoutDone);
   }

   @Override
   public void onCleared() {
      this.logoutResult.removeObserver(this.logoutDone);
   }

   public final MutableLiveData<Resource<LoginResultBean>> getLoginResult() {
      return this.loginResult;
   }

   public final void login(String account, String password, int platform) {
      this.repository.loginWithPassword(this.loginResult, account, password, platform);
   }

   /**
    * Enters the box with the token a deep link saved.
    */
   public final void login(int platform) {
      this.repository.fetchLoginStatus(this.loginResult, platform);
   }

   public final void loginByCode(String phone, String code, int platform) {
      this.repository.loginWithVerificationCode(this.loginResult, phone, code, platform);
   }

   public final void sendVerificationCode(String phone, String currentTime, String sign) {
      this.repository.sendSmsCode(new MutableLiveData<>(), phone, currentTime, sign);
   }

   public final void register(String account, String password, int platform) {
      this.repository.register(this.loginResult, account, password, platform);
   }

   /**
    * Refreshes the saved login at start; does nothing when no token was saved.
    */
   public final void autoLogin(Context context) {
      String token = (String) PreferenceUtils.getPreference(context, AppConfig.ConfigKeys.getTokenKey(), "");
      String userId = (String) PreferenceUtils.getPreference(context, AppConfig.ConfigKeys.getUserIdKey(), "");
      if (!token.isEmpty() && !userId.isEmpty()) {
         this.repository.refreshLogin(this.loginResult, token, userId);
      }
   }

   public final void saveLogin(Context context, LoginResultBean data) {
      if (data == null) {
         return;
      }
      PreferenceUtils.putPreference(context, AppConfig.ConfigKeys.getTokenKey(), data.getToken());
      PreferenceUtils.putPreference(context, AppConfig.ConfigKeys.getUserIdKey(), data.getUserId());
      DataStore.getInstanceLazy().setLoginResult(data);
      EventBus.getDefault().post(new Colors());
   }

   public final void clearLogin(Context context) {
      PreferenceUtils.putPreference(context, AppConfig.ConfigKeys.getTokenKey(), "");
      PreferenceUtils.putPreference(context, AppConfig.ConfigKeys.getUserIdKey(), "");
      DataStore.getInstanceLazy().setLoginResult(null);
   }

   public final void logout(Context context) {
      this.repository.requestLogout(this.logoutResult);
   }

   public final void loadUserInfo(String userId) {
      this.repository.fetchUserLevel(this.userLevelResult, userId);
   }
}
