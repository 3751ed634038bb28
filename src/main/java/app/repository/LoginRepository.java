/*
 * Wraps the login-related ApiService calls so each request runs on the RxJava io scheduler and its
 * results arrive on the Android main thread, handed to an observer built around a MutableLiveData
 * that the caller supplies. Every method returns that same LiveData at once, before any result
 * arrives, so callers must observe it rather than read a value. Which success and error values get
 * posted is decided by the observer, not by this class.
 */
package app.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.net.api.ApiService;
import app.web.ResourceObserver;
import io.reactivex.Observable;
import com.app.gamebox.bean.LoginResultBean;
import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.ResponseBean;
import com.app.gamebox.bean.UserLevelBean;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class LoginRepository {
    /**
     * Public and non-final, so it can be replaced after construction; each call reads it at call
     * time.
     */
    public ApiService apiServices;

    /**
     * Password login: the observer is given the caller's LiveData, and observeOn on the main
     * thread lets it post values on the UI thread.
     */
    public final LiveData<Resource<LoginResultBean>> loginWithPassword(MutableLiveData<Resource<LoginResultBean>> mLoginResultBean, String userName, String password, int loginType) {
        Observable request = this.apiServices.login(userName, password, loginType);
        PasswordLoginObserver observer = new PasswordLoginObserver(mLoginResultBean);
        // subscribeOn moves the network call off the caller's thread; without observeOn the
        // observer would run on an io thread.
        Observable scheduled  = request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        scheduled.subscribe(observer);
        return mLoginResultBean;
    }

    public final LiveData<Resource<LoginResultBean>> loginWithVerificationCode(MutableLiveData<Resource<LoginResultBean>> mLoginResultBean, String userName, String verificationCode, int loginType) {
        // Logging in with a verification code calls the registerByCaptcha endpoint, not a login
        // endpoint.
        Observable request = this.apiServices.registerByCaptcha(userName, verificationCode, loginType);
        CaptchaLoginObserver observer = new CaptchaLoginObserver(mLoginResultBean);
        Observable scheduled = request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        scheduled.subscribe(observer);
        return mLoginResultBean;
    }

    public final LiveData<Resource<LoginResultBean>> register(MutableLiveData<Resource<LoginResultBean>> mLoginResultBean, String userName, String password, int loginType) {
        Observable request = this.apiServices.register(userName, password, loginType);
        // RegisterAccountObserver posts success with the response, or error with the exception
        // message.
        RegisterAccountObserver observer = new RegisterAccountObserver(mLoginResultBean);
        Observable scheduled = request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        scheduled.subscribe(observer);
        return mLoginResultBean;
    }

    public final LiveData<Resource<LoginResultBean>> fetchLoginStatus(MutableLiveData<Resource<LoginResultBean>> mLoginResultBean, int loginType) {
        // Only the login type is sent. The observer is created after scheduling, which changes
        // nothing because the request starts only at subscribe.
        Observable request = this.apiServices.enterBox(loginType);

        Observable scheduled = request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        LoginObserver observer = new LoginObserver(mLoginResultBean);
        scheduled.subscribe(observer);
        return mLoginResultBean;
    }

    public final LiveData<Resource<ResponseBean>> sendSmsCode(MutableLiveData<Resource<ResponseBean>> mutableLiveData, String phoneNumber, String currentTime, String sign) {
        // The caller supplies the time and sign values; they are passed through untouched.
        Observable request = this.apiServices.getCaptcha(phoneNumber, currentTime, sign);
        LoginSmsCodeObserver observer = new LoginSmsCodeObserver(mutableLiveData);
        Observable scheduled = request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        scheduled.subscribe(observer);
        return mutableLiveData;
    }

    public final LiveData<Resource<ResponseBean>> requestLogout(MutableLiveData<Resource<ResponseBean>> mutableLiveData) {
        // Calls the logout endpoint; callers
        // get the logout response.
        Observable request = this.apiServices.logout();
        LogoutObserver observer = new LogoutObserver(mutableLiveData);
        Observable scheduled = request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        scheduled.subscribe(observer);
        return mutableLiveData;
    }

    public final LiveData<Resource<LoginResultBean>> refreshLogin(MutableLiveData<Resource<LoginResultBean>> mLoginResultBean, String token, String userId) {
        // Refreshes a session from a stored token and user id, reporting through
        // QuickLoginObserver into the login-result LiveData.
        Observable request = this.apiServices.getRefreshToken(token, userId);
        QuickLoginObserver observer = new QuickLoginObserver(mLoginResultBean);
        Observable scheduled = request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        scheduled.subscribe(observer);
        return mLoginResultBean;
    }

    public final LiveData<Resource<UserLevelBean>> fetchUserLevel(MutableLiveData<Resource<UserLevelBean>> mutableLiveData, String userId) {
        Observable request = this.apiServices.getUserLevel(userId);
        // The generic ResourceObserver is used here instead of a dedicated observer.
        ResourceObserver observer = new ResourceObserver(mutableLiveData);
        Observable scheduled = request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        scheduled.subscribe(observer);
        return mutableLiveData;
    }

    public LoginRepository( ApiService apiServices) {
        super();
        this.apiServices = apiServices;
    }
}
