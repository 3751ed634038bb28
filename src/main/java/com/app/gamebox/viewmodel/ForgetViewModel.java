/*
 * Runs the forgotten-password flow against AuthRepository. The steps are fetching an identify
 * code, sending an SMS code signed with a time and sign value, checking the verification code,
 * checking the user name with a gvid and vcode, and resetting the password. Each step owns a
 * separate LiveData, passed to the repository whenever that step is called, so results of
 * different steps never share a holder. The order of steps is left to the caller; no method checks
 * that an earlier one succeeded.
 */
package com.app.gamebox.viewmodel;

import app.net.api.ApiClient;
import app.net.api.ApiService;
import app.repository.AuthRepository;
import app.download.Logger;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.gamebox.bean.ForgetVerifyNameBean;
import com.app.gamebox.bean.IdentifyCodeBean;
import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.ResponseBean;

import retrofit2.Retrofit;

public final class ForgetViewModel extends ViewModel {
   public ApiService apiServices;
   public MutableLiveData<Resource<IdentifyCodeBean>> identifyCodeResult = new MutableLiveData<>();
   public MutableLiveData<Resource<ResponseBean>> resetPasswordResult = new MutableLiveData<>();
   public MutableLiveData<Resource<ResponseBean>> sendCodeResult = new MutableLiveData<>();
   public AuthRepository repository;
   public MutableLiveData<Resource<ResponseBean>> verifyCodeResult = new MutableLiveData<>();
   public MutableLiveData<Resource<ForgetVerifyNameBean>> verifyNameResult = new MutableLiveData<>();

   public ForgetViewModel() {
      Retrofit retrofit = ApiClient.companion.getRetrofit();
      this.apiServices = retrofit.create(ApiService.class);
      this.repository = new AuthRepository(this.apiServices);
   }

   @Override
   public void onCleared() {
      super.onCleared();
      Logger.logErrorWithTag("ForgetViewModel", "onCleared()");
   }

   public final void sendCode(String phoneNumber, String currentTime, String sign) {
      this.repository.sendSmsCode(this.sendCodeResult, phoneNumber, currentTime, sign);
   }

   public final MutableLiveData<Resource<IdentifyCodeBean>> getIdentifyCodeResult() {
      return this.identifyCodeResult;
   }

   public final MutableLiveData<Resource<ResponseBean>> getResetPasswordResult() {
      return this.resetPasswordResult;
   }

   public final MutableLiveData<Resource<ResponseBean>> getVerifyCodeResult() {
      return this.verifyCodeResult;
   }

   public final MutableLiveData<Resource<ForgetVerifyNameBean>> getVerifyNameResult() {
      return this.verifyNameResult;
   }

   /**
    * Takes no arguments; the identify code comes back typed as IdentifyCodeBean in
    * identifyCodeResult.
    */
   public final void fetchIdentifyCode() {
      this.repository.fetchIdentifyCode(this.identifyCodeResult);
   }

   /**
    * userName and verificationCode are forwarded without checks, paired with verifyCodeResult.
    */
   public final void verifyCode(String userName, String verificationCode) {
      this.repository.checkVerificationCode(this.verifyCodeResult, userName, verificationCode);
   }

   /**
    * The reset is carried out through the repository's resetUserPassword call. registerType is
    * forwarded as given.
    */
   public final void resetPassword(String userName, String password, int registerType) {
      this.repository.resetUserPassword(this.resetPasswordResult, userName, password, registerType);
   }

   /**
    * gvid, vcode and loginType are passed through as given. The reply is typed
    * ForgetVerifyNameBean, unlike the ResponseBean used by the other checks.
    */
   public final void verifyName(String userName, String gvid, String vcode, int loginType) {
      this.repository.verifyForgetName(this.verifyNameResult, userName, gvid, vcode, loginType);
   }
}
