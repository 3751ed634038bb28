/*
 * Fetches two server config entries for a splash screen through ConfigRepository: config type 21
 * into remoteConfigResult and config type 8 into localConfigResult. Each fetch is handed only its
 * own LiveData, so the two results never share a holder.
 */
package com.app.gamebox.viewmodel;

import app.repository.ConfigRepository;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.ServerConfigBean;

public final class SplashViewModel extends ViewModel {
   public MutableLiveData<Resource<ServerConfigBean>> localConfigResult = new MutableLiveData<>();
   public MutableLiveData<Resource<ServerConfigBean>> remoteConfigResult = new MutableLiveData<>();
   public ConfigRepository repository = new ConfigRepository();

   public final void fetchRemoteConfig() {
      // repository is a public field set at declaration; the null check skips the call only if it
      // has since been set to null.
      if(this.repository != null) {
         this.repository.fetchConfigType21(this.remoteConfigResult);
      }
   }

   public final void fetchLocalConfig() {
      if(this.repository != null) {
         this.repository.fetchConfigType8(this.localConfigResult);
      }
   }

   public final MutableLiveData<Resource<ServerConfigBean>> getRemoteConfigResult() {
      return this.remoteConfigResult;
   }

   public final MutableLiveData<Resource<ServerConfigBean>> getLocalConfigResult() {
      return this.localConfigResult;
   }
}
