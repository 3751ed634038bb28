package app.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.net.api.ApiClient;
import app.net.api.ApiService;
import app.web.ResourceObserver;

import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.ServerConfigBean;

import d.e.b.h_2;

import h.L;

/**
 * Loads server configuration entries by numeric type, creating its own Retrofit service.
 */
public final class ConfigRepository {
   public ApiService apiService;

   public final LiveData<Resource<ServerConfigBean>> fetchConfigType8(MutableLiveData<Resource<ServerConfigBean>> mutableLiveData) {
      ApiService service = this.apiService;
      if(service != null) {
         // Type 8 is requested here, and a null service or a null step skips the request silently.
         c.a.j observable = service.getServerConfig(8);
         if(observable != null) {
            observable = observable.b(c.a.h.b_2.a());
            if(observable != null) {
               observable = observable.a(c.a.a.b.b_2.a());
               if(observable != null) {
                  observable.a(new ResourceObserver(mutableLiveData));
                  // Unit value left unused; the LiveData is returned whether or not a request went
                  // out.
                  d.s unit = d.s.a;
               }
            }
         }
      }

      return mutableLiveData;
   }

   public final LiveData<Resource<ServerConfigBean>> fetchConfigType21(MutableLiveData<Resource<ServerConfigBean>> mutableLiveData) {
      ApiService service = this.apiService;
      if(service != null) {
         // Same flow as above but asks the server for config type 21.
         c.a.j observable = service.getServerConfig(21);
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

   public ConfigRepository() {
      // A missing Retrofit instance fails here in the null check, before the service is created.
      L retrofit = ApiClient.companion.getRetrofit();
      if(retrofit == null) {
         h_2.a();
      }

      this.apiService = retrofit.a(ApiService.class);
   }
}
