/*
 * Requests an SMS code and binds a phone number through the injected ApiService. Each call runs on
 * the io scheduler, delivers on the main thread and writes its result into the caller's
 * MutableLiveData through BindSmsCodeObserver or BindPhoneObserver. The LiveData is returned
 * before the reply arrives.
 */
package app.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.net.api.ApiService;

import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.ResponseBean;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class SmsRepository {
   public ApiService apiService;

   public final LiveData<Resource<ResponseBean>> requestSmsCode(MutableLiveData<Resource<ResponseBean>> mutableLiveData, String phoneNumber, String currentTime, String sign) {
      // The service has no null check, so a null one from the constructor throws here.
      this.apiService.getCaptcha(phoneNumber, currentTime, sign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BindSmsCodeObserver(mutableLiveData));
      return mutableLiveData;
   }

   public final LiveData<Resource<ResponseBean>> bindPhoneNumber(MutableLiveData<Resource<ResponseBean>> mutableLiveData, String phone, String captcha) {
      // Calls bindPhone with phone and captcha.
      this.apiService.bindPhone(phone, captcha).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BindPhoneObserver(mutableLiveData));
      return mutableLiveData;
   }

   public SmsRepository(ApiService apiServices) {
      this.apiService = apiServices;
   }
}
