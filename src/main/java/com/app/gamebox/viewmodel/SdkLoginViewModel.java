/*
 * Requests login status for a given loginType through LoginRepository, which is built on the
 * shared Retrofit ApiService. It exposes the single loginResult LiveData that each call hands to
 * the repository.
 */
package com.app.gamebox.viewmodel;

import app.net.api.ApiClient;
import app.net.api.ApiService;
import app.repository.LoginRepository;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.gamebox.bean.LoginResultBean;
import com.app.gamebox.bean.Resource;

import retrofit2.Retrofit;

public final class SdkLoginViewModel extends ViewModel {
   public ApiService apiServices;
   public LoginRepository repository;
   public MutableLiveData<Resource<LoginResultBean>> loginResult = new MutableLiveData<>();

   public SdkLoginViewModel() {
      Retrofit retrofit = ApiClient.companion.getRetrofit();
      this.apiServices = retrofit.create(ApiService.class);
      this.repository = new LoginRepository(this.apiServices);
   }

   /**
    * loginType is forwarded as given, and repeated calls all share loginResult.
    */
   public final void login(int loginType) {
      this.repository.fetchLoginStatus(this.loginResult, loginType);
   }

   public final MutableLiveData<Resource<LoginResultBean>> getLoginResult() {
      return this.loginResult;
   }
}
