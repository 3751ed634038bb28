/*
 * Loads the user's VIP information and the type 16 server configuration, each into a
 * caller-supplied MutableLiveData. Its ApiService comes from the Retrofit held by
 * ApiClient.companion, and construction throws NullPointerException when that Retrofit is null.
 * Both fetches run the request on the io scheduler, observe on the main thread, pass results to
 * ResourceObserver and return the LiveData straight away.
 */
package app.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.net.api.ApiClient;
import app.net.api.ApiService;
import app.web.ResourceObserver;

import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.ServerConfigBean;
import com.app.gamebox.bean.UserVipInfoBean;

import retrofit2.Retrofit;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

public final class VipRepository {
   public ApiService apiService;

   public final LiveData<Resource<UserVipInfoBean>> fetchUserVipInfo(MutableLiveData<Resource<UserVipInfoBean>> mutableLiveData) {
      ApiService service = this.apiService;
      // If the service or any step of the chain is null, no request is sent and the LiveData stays
      // as the caller left it.
      if(service != null) {
         // VIP info is read through getIntegral, and the reply goes into a LiveData typed for
         // UserVipInfoBean.
         Observable observable = service.getIntegral();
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

   public final LiveData<Resource<ServerConfigBean>> fetchConfigType16(MutableLiveData<Resource<ServerConfigBean>> mutableLiveData) {
      ApiService service = this.apiService;
      if(service != null) {
         Observable observable = service.getServerConfig(16);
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

   public VipRepository() {
      Retrofit retrofit = ApiClient.companion.getRetrofit();
      if(retrofit == null) {
         throw new NullPointerException();
      }

      this.apiService = retrofit.create(ApiService.class);
   }
}
