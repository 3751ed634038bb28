/*
 * Drives the payment password screens through AccountRepository: checking whether a pay password
 * exists, sending and verifying an SMS code, and setting the new password. Each request gets its
 * own LiveData, handed to the repository on each call; the status holder is read through
 * getPayPasswordStatus. No method enforces an order between the code check and setPassword, so
 * that sequence is up to the caller.
 */
package com.app.gamebox.viewmodel;

import app.net.api.ApiClient;
import app.net.api.ApiService;
import app.repository.AccountRepository;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.gamebox.bean.PayPasswordStatusBean;
import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.ResponseBean;

import retrofit2.Retrofit;

public final class PayPasswordViewModel extends ViewModel {
   public ApiService apiServices;
   public AccountRepository repository;
   public MutableLiveData<Resource<PayPasswordStatusBean>> statusResult = new MutableLiveData<>();
   public MutableLiveData<Resource<ResponseBean>> payPasswordResult = new MutableLiveData<>();
   public MutableLiveData<Resource<ResponseBean>> setPasswordResult = new MutableLiveData<>();
   public MutableLiveData<Resource<ResponseBean>> sendCodeResult = new MutableLiveData<>();
   public MutableLiveData<Resource<ResponseBean>> verifyCodeResult = new MutableLiveData<>();

   public PayPasswordViewModel() {
      Retrofit retrofit = ApiClient.companion.getRetrofit();
      this.apiServices = retrofit.create(ApiService.class);
      this.repository = new AccountRepository(this.apiServices);
   }

   @Override
   public void onCleared() {
      super.onCleared();
   }

   /**
    * phoneNumber, currentTime and sign are forwarded unchanged. The sign is not computed here, so
    * the caller must supply one that matches the other two values.
    */
   public final void sendIdentifyCode(String phoneNumber, String currentTime, String sign) {
      this.repository.sendSmsCode(this.sendCodeResult, phoneNumber, currentTime, sign);
   }

   public final MutableLiveData<Resource<ResponseBean>> getVerifyCodeResult() {
      return this.verifyCodeResult;
   }

   public final MutableLiveData<Resource<ResponseBean>> getSetPasswordResult() {
      return this.setPasswordResult;
   }

   /**
    * Takes no arguments; the answer is typed PayPasswordStatusBean and paired with statusResult.
    */
   public final void checkPayPasswordStatus() {
      this.repository.fetchPayPasswordStatus(this.statusResult);
   }

   /**
    * Checking uses the repository's verifyPhoneCode call. The result goes to
    * verifyCodeResult.
    */
   public final void verifyCode(String userName, String verificationCode) {
      this.repository.verifyPhoneCode(this.verifyCodeResult, userName, verificationCode);
   }

   /**
    * Only the password is sent; no earlier verification result is consulted before the call.
    */
   public final void setPassword(String password) {
      this.repository.setPayPassword(this.setPasswordResult, password);
   }

   public final MutableLiveData<Resource<PayPasswordStatusBean>> getPayPasswordStatus() {
      return this.statusResult;
   }
}
