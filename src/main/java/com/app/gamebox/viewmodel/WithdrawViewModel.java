package com.app.gamebox.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.net.api.ApiClient;
import app.net.api.ApiService;
import app.repository.WithdrawRepository;

import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.WithdrawBean;

/**
 * Asks the server for the withdraw page's session URL; the screens open it from withdrawResult.
 */
public final class WithdrawViewModel extends ViewModel {
   public WithdrawRepository repository = new WithdrawRepository(ApiClient.companion.getRetrofit().create(ApiService.class));
   public MutableLiveData<Resource<WithdrawBean>> withdrawResult = new MutableLiveData<>();

   public final void withdraw() {
      this.repository.fetchWithdrawList(this.withdrawResult);
   }
}
