package app.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.net.api.ApiService;

import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.WithdrawBean;

/**
 * Fetches withdraw data through an injected service; delivery happens on the main thread.
 */
public final class WithdrawRepository {
   public ApiService apiService;

   public final LiveData<Resource<WithdrawBean>> fetchWithdrawList(MutableLiveData<Resource<WithdrawBean>> mutableLiveData) {
      // The endpoint named getSessionIdUrl supplies the WithdrawBean result.
      this.apiService.getSessionIdUrl().b(c.a.h.b_2.a()).a(c.a.a.b.b_2.a()).a(new WithdrawObserver(mutableLiveData));
      return mutableLiveData;
   }

   public WithdrawRepository(ApiService apiServices) {
      this.apiService = apiServices;
   }
}
