/*
 * Builds its own ApiService from the shared Retrofit instance and offers two fetches that call
 * getServerConfig with different fixed arguments, 24 and 6. Each fetch runs on the io scheduler,
 * delivers on the main thread into a ResourceObserver wrapping the caller's LiveData, and returns
 * that LiveData immediately.
 */
package app.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.net.api.ApiClient;
import app.net.api.ApiService;
import app.web.ResourceObserver;
import io.reactivex.Observable;
import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.ServerConfigBean;

import retrofit2.Retrofit;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class ServerConfigRepository {
    /**
     * Set once in the constructor but public and non-final; the fetches copy it into a local
     * before the null check.
     */
    public ApiService apiService;

    public final LiveData<Resource<ServerConfigBean>> fetchServerConfig(MutableLiveData<Resource<ServerConfigBean>> mutableLiveData) {
        ApiService services = this.apiService;
        // Any null along the chain skips the subscription without error, so the returned LiveData
        // then gets no value from this call.
        if (services != null) {
            Observable<ServerConfigBean> request = services.getServerConfig(24);
            if (request != null) {
                Observable<ServerConfigBean> subscribed  = request.subscribeOn(Schedulers.io());
                if (subscribed != null) {
                    Observable observed = subscribed.observeOn(AndroidSchedulers.mainThread());
                    if (observed != null) {
                        ResourceObserver observer = new ResourceObserver(mutableLiveData);
                        observed.subscribe(observer);
                    }
                }
            }
        }

        return mutableLiveData;
    }

    public final LiveData<Resource<ServerConfigBean>> fetchNoticeConfig(MutableLiveData<Resource<ServerConfigBean>> mutableLiveData) {
        ApiService services = this.apiService;
        if (services != null) {
            // Same chain as fetchServerConfig, differing only in the argument passed to
            // getServerConfig.
            Observable<ServerConfigBean> request = services.getServerConfig(6);
            if (request != null) {
                Observable<ServerConfigBean> subscribed  = request.subscribeOn(Schedulers.io());
                if (subscribed != null) {
                    Observable observed = subscribed.observeOn(AndroidSchedulers.mainThread());
                    if (observed != null) {
                        ResourceObserver observer = new ResourceObserver(mutableLiveData);
                        observed.subscribe(observer);
                    }
                }
            }
        }

        return mutableLiveData;
    }

    public ServerConfigRepository() {
        super();
        // A null Retrofit fails construction at once with NullPointerException rather than leaving
        // a null service.
        Retrofit retrofit = ApiClient.companion.getRetrofit();
        if (retrofit == null) {
            throw new NullPointerException();
        }
        this.apiService = retrofit.create(ApiService.class);
    }
}
