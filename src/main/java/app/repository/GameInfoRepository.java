/*
 * Fetches game details by id through ApiService and hands the stream to a ResourceObserver, which
 * fills the caller's MutableLiveData. The request starts as soon as loadGameInfo is called, and
 * the same LiveData is returned for the caller to observe.
 */
package app.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.net.api.ApiService;
import app.web.ResourceObserver;
import com.app.gamebox.bean.GameInfoBean;
import com.app.gamebox.bean.Resource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Results are delivered on the Android main thread into the given LiveData.
 */
public final class GameInfoRepository {
    public ApiService apiService;

    public GameInfoRepository(ApiService apiServices) {
        this.apiService = apiServices;
    }

    public final LiveData<Resource<GameInfoBean>> loadGameInfo(MutableLiveData<Resource<GameInfoBean>> mutableLiveData, String gameId) {
        // gameId goes to getPlayGameInfo without any check here.
        this.apiService.getPlayGameInfo(gameId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResourceObserver(mutableLiveData));
        return mutableLiveData;
    }
}
