/*
 * Starts account requests on the injected ApiService: sending an SMS code, checking a phone code,
 * setting a pay password and reading pay-password status. Each method runs its request on the io
 * scheduler and delivers on the Android main thread. An observer then fills the caller's
 * MutableLiveData, and that LiveData is returned at once, before any result arrives. The service
 * is used without a null check, so a null one passed to the constructor fails on the first call.
 */
package app.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.net.api.ApiService;
import app.web.ResourceObserver;

import com.app.gamebox.bean.PayPasswordStatusBean;
import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.ResponseBean;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class AccountRepository {
   public ApiService apiService;

   public final LiveData<Resource<ResponseBean>> sendSmsCode(MutableLiveData<Resource<ResponseBean>> mutableLiveData, String phoneNumber, String currentTime, String sign) {
      this.apiService.getCaptcha(phoneNumber, currentTime, sign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AccountSmsCodeObserver(mutableLiveData));
      return mutableLiveData;
   }

   public final LiveData<Resource<ResponseBean>> verifyPhoneCode(MutableLiveData<Resource<ResponseBean>> mutableLiveData, String verificationCode, String mobile) {
      this.apiService.verifyPhoneCaptcha(mobile, verificationCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PhoneCaptchaObserver(mutableLiveData));
      return mutableLiveData;
   }

   public final LiveData<Resource<ResponseBean>> setPayPassword(MutableLiveData<Resource<ResponseBean>> mutableLiveData, String password) {
      // The generic ResourceObserver is used here, unlike the two dedicated observers above.
      this.apiService.upPayPwd(password).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResourceObserver(mutableLiveData));
      return mutableLiveData;
   }

   public final LiveData<Resource<PayPasswordStatusBean>> fetchPayPasswordStatus(MutableLiveData<Resource<PayPasswordStatusBean>> mutableLiveData) {
      this.apiService.getPayPasswordStatus().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResourceObserver(mutableLiveData));
      return mutableLiveData;
   }

   public AccountRepository(ApiService apiServices) {
      this.apiService = apiServices;
   }
}
