/*
 * Sends device logs for login, registration and activity through ApiService, each tagged with a
 * game id and device details. The constructor creates its ApiService from ApiClient's shared
 * Retrofit and throws NullPointerException when that Retrofit is null. Every method builds the
 * request observable, subscribes on the io scheduler and observes on the main thread. It then
 * attaches a ResourceObserver bound to the caller's MutableLiveData and returns that LiveData
 * immediately, so the ResponseBean reply arrives later through it.
 */
package app.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.net.api.ApiClient;
import app.net.api.ApiService;
import app.web.ResourceObserver;

import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.ResponseBean;

import retrofit2.Retrofit;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

public final class DeviceRepository {
   public ApiService apiService;

   /**
    * Posts a login log entry that includes the user id.
    */
   public final LiveData<Resource<ResponseBean>> sendLoginLog(MutableLiveData<Resource<ResponseBean>> mutableLiveData, int gameId, String userId, String device, String deviceId, String deviceBrand, String deviceModel, String deviceOs) {
      ApiService service = this.apiService;
      // When the service or any chain stage is null, no request is made and the LiveData is
      // returned without this call ever filling it.
      if(service != null) {
         // Arguments are forwarded in the order the service declares them; swapping two of the
         // device strings would send wrong values without any compile error.
         Observable observable = service.loginLog(gameId, userId, device, deviceId, deviceBrand, deviceModel, deviceOs);
         if(observable != null) {
            observable = observable.subscribeOn(Schedulers.io());
            if(observable != null) {
               observable = observable.observeOn(AndroidSchedulers.mainThread());
               if(observable != null) {
                  observable.subscribe(new ResourceObserver(mutableLiveData));
               }
            }
         }
      }

      return mutableLiveData;
   }

   /**
    * Posts a registration log entry that includes the user id.
    */
   public final LiveData<Resource<ResponseBean>> sendRegisterLog(MutableLiveData<Resource<ResponseBean>> mutableLiveData, int gameId, String userId, String device, String deviceId, String deviceBrand, String deviceModel, String deviceOs) {
      ApiService service = this.apiService;
      if(service != null) {
         Observable observable = service.postRegisterLog(gameId, userId, device, deviceId, deviceBrand, deviceModel, deviceOs);
         if(observable != null) {
            observable = observable.subscribeOn(Schedulers.io());
            if(observable != null) {
               observable = observable.observeOn(AndroidSchedulers.mainThread());
               if(observable != null) {
                  observable.subscribe(new ResourceObserver(mutableLiveData));
               }
            }
         }
      }

      return mutableLiveData;
   }

   public final LiveData<Resource<ResponseBean>> sendActiveLog(MutableLiveData<Resource<ResponseBean>> mutableLiveData, int gameId, String device, String deviceId, String deviceBrand, String deviceModel, String deviceOs) {
      ApiService service = this.apiService;
      if(service != null) {
         // Unlike the login and register logs, the active log carries no user id.
         Observable observable = service.postActiveLog(gameId, device, deviceId, deviceBrand, deviceModel, deviceOs);
         if(observable != null) {
            observable = observable.subscribeOn(Schedulers.io());
            if(observable != null) {
               observable = observable.observeOn(AndroidSchedulers.mainThread());
               if(observable != null) {
                  observable.subscribe(new ResourceObserver(mutableLiveData));
               }
            }
         }
      }

      return mutableLiveData;
   }

   public DeviceRepository() {
      Retrofit retrofit = ApiClient.companion.getRetrofit();
      if(retrofit == null) {
         // The constructor fails early here rather than leaving apiService null for the methods
         // above.
         throw new NullPointerException();
      }

      this.apiService = retrofit.create(ApiService.class);
   }
}
