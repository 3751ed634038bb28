/*
 * Fetches withdraw data by subscribing to apiService.getSessionIdUrl() on the io scheduler and
 * observing on the main thread. WithdrawObserver fills the caller's MutableLiveData, which is
 * returned before any result.
 */
package app.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.net.api.ApiService;

import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.WithdrawBean;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class WithdrawRepository {
   public ApiService apiService;

   public final LiveData<Resource<WithdrawBean>> fetchWithdrawList(MutableLiveData<Resource<WithdrawBean>> mutableLiveData) {
      this.apiService.getSessionIdUrl().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new WithdrawObserver(mutableLiveData));
      return mutableLiveData;
   }

   public WithdrawRepository(ApiService apiServices) {
      this.apiService = apiServices;
   }
}
