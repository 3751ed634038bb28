/*
 * Loads data for a VIP explanation screen through VipRepository: the user's VIP info into
 * vipInfoResult and config type 16 into configResult. The two loads are independent calls, each
 * handed only its own LiveData.
 */
package com.app.gamebox.viewmodel;

import app.repository.VipRepository;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.ServerConfigBean;
import com.app.gamebox.bean.UserVipInfoBean;

public final class VipExplainViewModel extends AndroidViewModel {
   public Application appContext;
   public MutableLiveData<Resource<ServerConfigBean>> configResult;
   public VipRepository repository;
   public MutableLiveData<Resource<UserVipInfoBean>> vipInfoResult;

   public VipExplainViewModel(Application app) {
      super(app);
      this.appContext = app;
      this.configResult = new MutableLiveData<>();
      this.vipInfoResult = new MutableLiveData<>();
      this.repository = new VipRepository();
   }

   public final MutableLiveData<Resource<ServerConfigBean>> getConfigResult() {
      return this.configResult;
   }

   public final void loadVipInfo() {
      // The repository is created in the constructor, so this null check only matters if the
      // public field is later set to null.
      if(this.repository != null) {
         this.repository.fetchUserVipInfo(this.vipInfoResult);
      }
   }

   public final MutableLiveData<Resource<UserVipInfoBean>> getVipInfoResult() {
      return this.vipInfoResult;
   }

   public final void loadConfig() {
      if(this.repository != null) {
         this.repository.fetchConfigType16(this.configResult);
      }
   }

   @Override
   public void onCleared() {
      super.onCleared();
   }
}
