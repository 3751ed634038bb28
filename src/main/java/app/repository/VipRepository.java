package app.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.net.api.ApiClient;
import app.net.api.ApiService;
import app.web.ResourceObserver;

import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.ServerConfigBean;
import com.app.gamebox.bean.UserVipInfoBean;

import d.e.b.h_2;

import h.L;

/**
 * Loads VIP points info and config type 16 through its own Retrofit service.
 */
public final class VipRepository {
   public ApiService apiService;

   public final LiveData<Resource<UserVipInfoBean>> fetchUserVipInfo(MutableLiveData<Resource<UserVipInfoBean>> mutableLiveData) {
      ApiService service = this.apiService;
      if(service != null) {
         // getIntegral supplies the data posted as UserVipInfoBean.
         c.a.j observable = service.getIntegral();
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

   public final LiveData<Resource<ServerConfigBean>> fetchConfigType16(MutableLiveData<Resource<ServerConfigBean>> mutableLiveData) {
      ApiService service = this.apiService;
      if(service != null) {
         // Config type 16 is requested; null results in the chain are skipped silently.
         c.a.j observable = service.getServerConfig(16);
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

   public VipRepository() {
      L retrofit = ApiClient.companion.getRetrofit();
      if(retrofit == null) {
         h_2.a();
      }

      this.apiService = retrofit.a(ApiService.class);
   }
}
