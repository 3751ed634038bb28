/*
 * Sends the authentication requests through ApiService: SMS code, identify code, forgotten-name
 * check, code verification and password reset. Each request has its own observer class from this
 * package, which posts a success or error Resource into the caller's MutableLiveData. Each method
 * subscribes immediately and returns the LiveData it was given, so callers observe that object for
 * the result. If two calls share one LiveData, whichever response arrives last overwrites the
 * other.
 */
package app.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.net.api.ApiService;
import com.app.gamebox.bean.ForgetVerifyNameBean;
import com.app.gamebox.bean.IdentifyCodeBean;
import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.ResponseBean;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Results are delivered on the Android main thread into the given LiveData.
 */
public final class AuthRepository {
    public ApiService apiService;

    public AuthRepository(ApiService apiServices) {
        this.apiService = apiServices;
    }

    public final LiveData<Resource<ResponseBean>> sendSmsCode(MutableLiveData<Resource<ResponseBean>> mutableLiveData, String phoneNumber, String currentTime, String sign) {
        // currentTime and sign are passed through unchanged; nothing here computes or checks them.
        this.apiService.getCaptcha(phoneNumber, currentTime, sign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SendCodeObserver(mutableLiveData));
        return mutableLiveData;
    }

    public final LiveData<Resource<IdentifyCodeBean>> fetchIdentifyCode(MutableLiveData<Resource<IdentifyCodeBean>> mutableLiveData) {
        this.apiService.getIdentifyCode().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new IdentifyCodeObserver(mutableLiveData));
        return mutableLiveData;
    }

    /**
     * type is forwarded as an int, unlike the address save, which converts its ints to strings.
     */
    public final LiveData<Resource<ForgetVerifyNameBean>> verifyForgetName(MutableLiveData<Resource<ForgetVerifyNameBean>> mutableLiveData, String userName, String gvid, String vcode, int type) {
        this.apiService.verifyName(userName, gvid, vcode, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ForgetVerifyNameObserver(mutableLiveData));
        return mutableLiveData;
    }

    public final LiveData<Resource<ResponseBean>> checkVerificationCode(MutableLiveData<Resource<ResponseBean>> mutableLiveData, String verificationCode, String mobile) {
        // The argument order flips here: verifyPhoneCaptcha receives mobile first and the code
        // second.
        this.apiService.verifyPhoneCaptcha(mobile, verificationCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new VerifyCodeObserver(mutableLiveData));
        return mutableLiveData;
    }

    public final LiveData<Resource<ResponseBean>> resetUserPassword(MutableLiveData<Resource<ResponseBean>> mutableLiveData, String userName, String password, int type) {
        // Calls resetPwd with the same userName, password and type.
        this.apiService.resetPwd(userName, password, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResetPasswordObserver(mutableLiveData));
        return mutableLiveData;
    }
}
