/*
 * Sends the user-profile requests through ApiService: fetching user info, setting an avatar URL,
 * updating base info, uploading an avatar and listing avatars. Each method subscribes right away
 * on the IO scheduler, observes on the main thread, and returns the caller's MutableLiveData.
 * Three methods use a dedicated observer from this package, while setAvatarUrl and loadAvatarList
 * use the shared ResourceObserver. If two calls share one LiveData, whichever response arrives
 * last wins.
 */
package app.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.net.api.ApiService;
import app.web.ResourceObserver;
import com.app.gamebox.bean.AvatarListResultBean;
import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.ResponseBean;
import com.app.gamebox.bean.UploadAvatarBean;
import com.app.gamebox.bean.UserInfoBean;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MultipartBody;

/**
 * Results are delivered on the Android main thread into the given LiveData.
 */
public final class UserRepository {
    public ApiService apiService;

    public UserRepository(ApiService apiServices) {
        this.apiService = apiServices;
    }

    public final LiveData<Resource<UserInfoBean>> loadUserInfo(MutableLiveData<Resource<UserInfoBean>> mutableLiveData, String userId) {
        this.apiService.getUserInfo(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new UserInfoObserver(mutableLiveData));
        return mutableLiveData;
    }

    public final LiveData<Resource<ResponseBean>> setAvatarUrl(MutableLiveData<Resource<ResponseBean>> mutableLiveData, String url) {
        // Sends the url to setAvatar and reports that call's
        // ResponseBean.
        this.apiService.setAvatar(url).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResourceObserver(mutableLiveData));
        return mutableLiveData;
    }

    public final LiveData<Resource<ResponseBean>> updateUserInfo(MutableLiveData<Resource<ResponseBean>> mutableLiveData, String nickname, String signature, Integer gender, String birthday) {
        // gender is a boxed Integer, so it may be null, and it is forwarded to updateUserBaseInfo
        // unchanged, like the other fields.
        this.apiService.updateUserBaseInfo(nickname, signature, gender, birthday).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ChangeInfoObserver(mutableLiveData));
        return mutableLiveData;
    }

    public final LiveData<Resource<UploadAvatarBean>> uploadAvatar(MutableLiveData<Resource<UploadAvatarBean>> mutableLiveData, MultipartBody.Part photo) {
        // The caller builds the multipart part; this method only schedules the upload and routes
        // its result.
        this.apiService.uploadAvatar(photo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new UploadAvatarObserver(mutableLiveData));
        return mutableLiveData;
    }

    public final LiveData<Resource<AvatarListResultBean>> loadAvatarList(MutableLiveData<Resource<AvatarListResultBean>> mutableLiveData, int page, int pageSize) {
        // page and pageSize go to getAvatarList as given, with no range check, so values such as 0
        // or -1 are not rejected here.
        this.apiService.getAvatarList(page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResourceObserver(mutableLiveData));
        return mutableLiveData;
    }
}
