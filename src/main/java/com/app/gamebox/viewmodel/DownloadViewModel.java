/*
 * Loads details for one game. loadGameInfo passes the gameId and the gameInfoResult LiveData to
 * GameInfoRepository, and getGameInfoResult returns that same instance so a screen can observe it.
 */
package com.app.gamebox.viewmodel;

import app.net.api.ApiClient;
import app.net.api.ApiService;
import app.repository.GameInfoRepository;
import app.download.Logger;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.gamebox.bean.GameInfoBean;
import com.app.gamebox.bean.Resource;

import retrofit2.Retrofit;

public final class DownloadViewModel extends ViewModel {
   public ApiService apiServices;
   public GameInfoRepository repository;
   public MutableLiveData<Resource<GameInfoBean>> gameInfoResult = new MutableLiveData<>();

   public DownloadViewModel() {
      // The ApiService is created from the shared Retrofit client and handed to the repository
      // here, so loadGameInfo can be called as soon as the view model exists.
      Retrofit retrofit = ApiClient.companion.getRetrofit();
      this.apiServices = retrofit.create(ApiService.class);
      this.repository = new GameInfoRepository(this.apiServices);
   }

   @Override
   public void onCleared() {
      super.onCleared();
      Logger.logErrorWithTag("DownloadViewModel", "onCleared()");
   }

   public final void loadGameInfo(String gameId) {
      this.repository.loadGameInfo(this.gameInfoResult, gameId);
   }

   public final MutableLiveData<Resource<GameInfoBean>> getGameInfoResult() {
      return this.gameInfoResult;
   }
}
