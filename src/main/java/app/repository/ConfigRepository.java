/*
 * Fetches server configuration entries by numeric type from ApiService and publishes them into a
 * caller-supplied MutableLiveData. The constructor builds its own ApiService from the shared
 * Retrofit held by ApiClient.companion and throws NullPointerException if none is available. Each
 * fetch subscribes on the io scheduler, observes on the main thread and hands results to
 * ResourceObserver, then returns the same LiveData at once.
 */
package app.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.net.api.ApiClient;
import app.net.api.ApiService;
import app.web.ResourceObserver;

import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.ServerConfigBean;

import retrofit2.Retrofit;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

public final class ConfigRepository {
   public ApiService apiService;

   public final LiveData<Resource<ServerConfigBean>> fetchConfigType8(MutableLiveData<Resource<ServerConfigBean>> mutableLiveData) {
      ApiService service = this.apiService;
      // Each step is null-checked; if the service or any stage of the chain is null, nothing is
      // subscribed and this call never puts a value into the LiveData.
      if(service != null) {
         Observable observable = service.getServerConfig(8);
         if(observable != null) {
            observable = observable.subscribeOn(Schedulers.io());
            if(observable != null) {
               observable = observable.observeOn(AndroidSchedulers.mainThread());
               if(observable != null) {
                  observable.subscribe(new ResourceObserver(mutableLiveData));
                  // The LiveData is returned whether or not a request went
                  // out.
               }
            }
         }
      }

      return mutableLiveData;
   }

   public final LiveData<Resource<ServerConfigBean>> fetchConfigType21(MutableLiveData<Resource<ServerConfigBean>> mutableLiveData) {
      ApiService service = this.apiService;
      if(service != null) {
         // Same chain as fetchConfigType8, differing only in the type argument 21.
         Observable observable = service.getServerConfig(21);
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

   public ConfigRepository() {
      Retrofit retrofit = ApiClient.companion.getRetrofit();
      if(retrofit == null) {
         throw new NullPointerException();
      }

      this.apiService = retrofit.create(ApiService.class);
   }
}
