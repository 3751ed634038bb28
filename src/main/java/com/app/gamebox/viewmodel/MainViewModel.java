package com.app.gamebox.viewmodel;

import app.repository.ServerConfigRepository;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.ServerConfigBean;

/**
 * Each load posts into its own LiveData: the server config (type 24) into serverConfigResult, the
 * notice config (type 6, the support URL) into noticeConfigResult.
 */
public final class MainViewModel extends ViewModel {
   public ServerConfigRepository repository = new ServerConfigRepository();
   public MutableLiveData<Resource<ServerConfigBean>> serverConfigResult = new MutableLiveData<>();
   public MutableLiveData<Resource<ServerConfigBean>> noticeConfigResult = new MutableLiveData<>();

   /**
    * The null check only skips the request. The repository is created at construction, so it is
    * non-null unless reassigned.
    */
   public final void requestServerConfig() {
      if(this.repository != null) {
         this.repository.fetchServerConfig(this.serverConfigResult);
      }
   }

   public final void requestNoticeConfig() {
      if(this.repository != null) {
         this.repository.fetchNoticeConfig(this.noticeConfigResult);
      }
   }

   public final MutableLiveData<Resource<ServerConfigBean>> getServerConfigResult() {
      return this.serverConfigResult;
   }
}
