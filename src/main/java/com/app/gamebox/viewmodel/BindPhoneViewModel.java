/*
 * Drives a phone-binding screen in two calls: sendBindCode asks the SmsRepository for an SMS code,
 * and verifyCode submits the phone and captcha for binding. Each call hands the repository its own
 * LiveData holder, so send and verify outcomes stay separate. Only verifyResult has a getter.
 */
package com.app.gamebox.viewmodel;

import app.net.api.ApiClient;
import app.net.api.ApiService;
import app.repository.SmsRepository;
import app.download.Logger;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.ResponseBean;

import retrofit2.Retrofit;

public final class BindPhoneViewModel extends ViewModel {
   public ApiService apiServices;
   public SmsRepository repository;
   public MutableLiveData<Resource<ResponseBean>> codeSendResult = new MutableLiveData<>();
   public MutableLiveData<Resource<ResponseBean>> verifyResult = new MutableLiveData<>();

   public BindPhoneViewModel() {
      // The ApiService is built from the shared Retrofit instance and wrapped in the repository,
      // so every call below goes through that one service.
      Retrofit retrofit = ApiClient.companion.getRetrofit();
      this.apiServices = retrofit.create(ApiService.class);
      this.repository = new SmsRepository(this.apiServices);
   }

   @Override
   public void onCleared() {
      super.onCleared();
      Logger.logErrorWithTag("ForgetViewModel", "onCleared()");
   }

   /**
    * The SMS send result is posted to codeSendResult, not verifyResult. Observers of the send step
    * must watch codeSendResult.
    */
   public final void sendBindCode(String phoneNumber, String currentTime, String sign) {
      this.repository.requestSmsCode(this.codeSendResult, phoneNumber, currentTime, sign);
   }

   public final void verifyCode(String phone, String captcha) {
      this.repository.bindPhoneNumber(this.verifyResult, phone, captcha);
   }

   public final MutableLiveData<Resource<ResponseBean>> getVerifyResult() {
      return this.verifyResult;
   }
}
