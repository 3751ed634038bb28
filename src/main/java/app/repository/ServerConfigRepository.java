package app.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.net.api.ApiClient;
import app.net.api.ApiService;
import app.web.ResourceObserver;
import c.a.j;
import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.ServerConfigBean;
import d.e.b.h_2;

import h.L;

/**
 * Same subscribe-and-return pattern as LoginRepository, but with the service built here from the
 * shared Retrofit client.
 */
public final class ServerConfigRepository {
    public ApiService apiService;

    public final LiveData<Resource<ServerConfigBean>> fetchServerConfig(MutableLiveData<Resource<ServerConfigBean>> mutableLiveData) {
        h_2.b(mutableLiveData, "mutableLiveData");
        ApiService services = this.apiService;
        if (services != null) {
            // 24 and 6 select which config group the server returns; only the argument differs
            // between the two fetch methods.
            j<ServerConfigBean> request = services.getServerConfig(24);
            if (request != null) {
                j<ServerConfigBean> subscribed  = request.b(c.a.h.b_2.a());
                if (subscribed != null) {
                    j observed = subscribed.a(c.a.a.b.b_2.a());
                    if (observed != null) {
                        ResourceObserver observer = new ResourceObserver(mutableLiveData);
                        observed.a(observer);
                        d.s unit = d.s.a;
                    }
                }
            }
        }

        // If any step is null nothing is subscribed and the LiveData is returned without ever
        // being updated.
        return mutableLiveData;
    }

    public final LiveData<Resource<ServerConfigBean>> fetchNoticeConfig(MutableLiveData<Resource<ServerConfigBean>> mutableLiveData) {
        h_2.b(mutableLiveData, "mutableLiveData");
        ApiService services = this.apiService;
        if (services != null) {
            j<ServerConfigBean> request = services.getServerConfig(6);
            if (request != null) {
                j<ServerConfigBean> subscribed  = request.b(c.a.h.b_2.a());
                if (subscribed != null) {
                    j observed = subscribed.a(c.a.a.b.b_2.a());
                    if (observed != null) {
                        ResourceObserver observer = new ResourceObserver(mutableLiveData);
                        observed.a(observer);
                        d.s unit = d.s.a;
                    }
                }
            }
        }

        return mutableLiveData;
    }

    public ServerConfigRepository() {
        super();
        // A missing Retrofit instance makes construction fail at once rather than leaving
        // apiService null.
        L myApi = ApiClient.Companion.getRetrofit();
        if (myApi == null) {
            h_2.a();
            throw null;
        }
        this.apiService = myApi.a(ApiService.class);
    }
}
