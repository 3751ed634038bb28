/*
 * Serves a profile editor through UserRepository. It loads the user's info, pages through
 * selectable avatars, uploads an avatar image as a multipart part, sets an avatar by URL, and
 * updates the nickname, real name, gender and birthday. Each request has its own LiveData, handed
 * to the repository on every call and exposed by a getter, so an upload outcome and a later
 * set-avatar outcome never share a holder.
 */
package com.app.gamebox.viewmodel;

import app.net.api.ApiClient;
import app.net.api.ApiService;
import app.repository.UserRepository;
import app.download.Logger;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.gamebox.bean.AvatarListResultBean;
import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.ResponseBean;
import com.app.gamebox.bean.UploadAvatarBean;
import com.app.gamebox.bean.UserInfoBean;

import okhttp3.MultipartBody;

import retrofit2.Retrofit;

public final class EditInformationViewModel extends ViewModel {
   public ApiService apiServices;
   public MutableLiveData<Resource<AvatarListResultBean>> avatarListResult = new MutableLiveData<>();
   public MutableLiveData<Resource<UserInfoBean>> userInfoResult = new MutableLiveData<>();
   public UserRepository repository;
   public MutableLiveData<Resource<ResponseBean>> setAvatarResult = new MutableLiveData<>();
   public MutableLiveData<Resource<UploadAvatarBean>> uploadAvatarResult = new MutableLiveData<>();
   public MutableLiveData<Resource<ResponseBean>> updateResult = new MutableLiveData<>();

   public EditInformationViewModel() {
      Retrofit retrofit = ApiClient.companion.getRetrofit();
      this.apiServices = retrofit.create(ApiService.class);
      this.repository = new UserRepository(this.apiServices);
   }

   @Override
   public void onCleared() {
      super.onCleared();
      Logger.logErrorWithTag("EditInformationViewmodel", "onCleared()");
   }

   public final void loadUserInfo(String userId) {
      this.repository.loadUserInfo(this.userInfoResult, userId);
   }

   /**
    * Sets the avatar from a URL through the repository's setAvatarUrl. The result is posted to
    * setAvatarResult.
    */
   public final void setAvatar(String url) {
      this.repository.setAvatarUrl(this.setAvatarResult, url);
   }

   public final MutableLiveData<Resource<AvatarListResultBean>> getAvatarListResult() {
      return this.avatarListResult;
   }

   /**
    * gender is a boxed Integer, so a null value reaches the repository unchanged; no field is
    * checked here.
    */
   public final void updateUserInfo(String nickName, String realName, Integer gender, String birthday) {
      this.repository.updateUserInfo(this.updateResult, nickName, realName, gender, birthday);
   }

   public final MutableLiveData<Resource<UserInfoBean>> getUserInfoResult() {
      return this.userInfoResult;
   }

   public final MutableLiveData<Resource<ResponseBean>> getSetAvatarResult() {
      return this.setAvatarResult;
   }

   public final MutableLiveData<Resource<UploadAvatarBean>> getUploadAvatarResult() {
      return this.uploadAvatarResult;
   }

   public final MutableLiveData<Resource<ResponseBean>> getUpdateResult() {
      return this.updateResult;
   }

   /**
    * The photo must already be built as a MultipartBody.Part. The outcome is typed
    * UploadAvatarBean and uses uploadAvatarResult rather than setAvatarResult.
    */
   public final void uploadAvatar(MultipartBody.Part photo) {
      this.repository.uploadAvatar(this.uploadAvatarResult, photo);
   }

   /**
    * page and pageSize are forwarded as given, with no range check here, and every page request
    * shares the one avatarListResult holder.
    */
   public final void loadAvatarList(int page, int pageSize) {
      this.repository.loadAvatarList(this.avatarListResult, page, pageSize);
   }
}
