package app.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.net.api.ApiClient;
import app.net.api.ApiService;
import app.web.ResourceObserver;

import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.ResponseBean;

import d.e.b.h_2;

import h.L;

/**
 * Sends device logs to the server; every method posts into the LiveData it was given and returns
 * it.
 */
public final class DeviceRepository {
   public ApiService apiService;

   /**
    * Despite the name, this posts a login log entry that includes the user id.
    */
   public final LiveData<Resource<ResponseBean>> submitDeviceInfo(MutableLiveData<Resource<ResponseBean>> mutableLiveData, int gameId, String userId, String device, String deviceId, String deviceBrand, String deviceModel, String deviceOs) {
      ApiService service = this.apiService;
      if(service != null) {
         c.a.j observable = service.loginLog(gameId, userId, device, deviceId, deviceBrand, deviceModel, deviceOs);
         if(observable != null) {
            observable = observable.b(c.a.h.b_2.a());
            if(observable != null) {
               observable = observable.a(c.a.a.b.b_2.a());
               if(observable != null) {
                  observable.a(new ResourceObserver(mutableLiveData));
                  d.s unit = d.s.a;
               }
            }
         }
      }

      return mutableLiveData;
   }

   /**
    * Despite the name, this posts a registration log entry rather than reading one.
    */
   public final LiveData<Resource<ResponseBean>> fetchDeviceInfo(MutableLiveData<Resource<ResponseBean>> mutableLiveData, int gameId, String userId, String device, String deviceId, String deviceBrand, String deviceModel, String deviceOs) {
      ApiService service = this.apiService;
      if(service != null) {
         c.a.j observable = service.postRegisterLog(gameId, userId, device, deviceId, deviceBrand, deviceModel, deviceOs);
         if(observable != null) {
            observable = observable.b(c.a.h.b_2.a());
            if(observable != null) {
               observable = observable.a(c.a.a.b.b_2.a());
               if(observable != null) {
                  observable.a(new ResourceObserver(mutableLiveData));
                  d.s unit = d.s.a;
               }
            }
         }
      }

      return mutableLiveData;
   }

   /**
    * Posts an activation log with no user id, for use before login.
    */
   public final LiveData<Resource<ResponseBean>> submitDeviceInfoAnonymous(MutableLiveData<Resource<ResponseBean>> mutableLiveData, int gameId, String device, String deviceId, String deviceBrand, String deviceModel, String deviceOs) {
      ApiService service = this.apiService;
      if(service != null) {
         // Any null stage in the chain skips the request, and the LiveData then receives no value.
         c.a.j observable = service.postActiveLog(gameId, device, deviceId, deviceBrand, deviceModel, deviceOs);
         if(observable != null) {
            observable = observable.b(c.a.h.b_2.a());
            if(observable != null) {
               observable = observable.a(c.a.a.b.b_2.a());
               if(observable != null) {
                  observable.a(new ResourceObserver(mutableLiveData));
                  d.s unit = d.s.a;
               }
            }
         }
      }

      return mutableLiveData;
   }

   public DeviceRepository() {
      // Retrofit must already be configured by ApiClient; a null instance fails in this check.
      L retrofit = ApiClient.companion.getRetrofit();
      if(retrofit == null) {
         h_2.a();
      }

      this.apiService = retrofit.a(ApiService.class);
   }
}
