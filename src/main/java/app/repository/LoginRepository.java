package app.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.net.api.ApiService;
import app.web.ResourceObserver;
import c.a.j;
import com.app.gamebox.bean.LoginResultBean;
import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.ResponseBean;
import com.app.gamebox.bean.UserLevelBean;
import d.e.b.h_2;

/**
 * Each method starts one network call, subscribes an observer that writes into the passed
 * LiveData, and returns that same LiveData straight away, before any result arrives.
 */
public final class LoginRepository {
    public ApiService apiServices;

    /**
     * Returns the caller's own LiveData, so repeated calls with one instance all write into it and
     * the latest response to arrive wins.
     */
    public final LiveData<Resource<LoginResultBean>> loginWithPassword(MutableLiveData<Resource<LoginResultBean>> mLoginResultBean, String userName, String password, int loginType) {
        h_2.b(mLoginResultBean, "mLoginResultBean");
        h_2.b(userName, "userName");
        h_2.b(password, "password");
        ApiService services = this.apiServices;
        j request = services.login(userName, password, loginType);
        AutoLoginObserver observer = new AutoLoginObserver(mLoginResultBean);
        // The request runs on a background scheduler and its results are delivered on the main
        // thread, the only thread where the observer's setValue call is allowed.
        j scheduled  = request.b(c.a.h.b_2.a()).a(c.a.a.b.b_2.a());
        scheduled.a(observer);

        d.s unit = d.s.a;
        return mLoginResultBean;
    }

    public final LiveData<Resource<LoginResultBean>> loginWithVerificationCode(MutableLiveData<Resource<LoginResultBean>> mLoginResultBean, String userName, String verificationCode, int loginType) {
        h_2.b(mLoginResultBean, "mLoginResultBean");
        h_2.b(userName, "userName");
        h_2.b(verificationCode, "verificationCode");
        ApiService services = this.apiServices;
        // Uses the captcha registration endpoint, so a code login can also create the account on
        // the server side.
        j request = services.registerByCaptcha(userName, verificationCode, loginType);
        ThirdPartyLoginObserver observer = new ThirdPartyLoginObserver(mLoginResultBean);
        j scheduled = request.b(c.a.h.b_2.a()).a(c.a.a.b.b_2.a());
        scheduled.a(observer);

        d.s unit = d.s.a;
        return mLoginResultBean;
    }

    public final LiveData<Resource<LoginResultBean>> register(MutableLiveData<Resource<LoginResultBean>> mLoginResultBean, String userName, String password, int loginType) {
        h_2.b(mLoginResultBean, "mLoginResultBean");
        h_2.b(userName, "userName");
        h_2.b(password, "password");
        ApiService services = this.apiServices;
        j request = services.register(userName, password, loginType);
        LoginObserver2 observer = new LoginObserver2(mLoginResultBean);
        j scheduled = request.b(c.a.h.b_2.a()).a(c.a.a.b.b_2.a());
        scheduled.a(observer);

        d.s unit = d.s.a;
        return mLoginResultBean;
    }

    public final LiveData<Resource<LoginResultBean>> fetchLoginStatus(MutableLiveData<Resource<LoginResultBean>> mLoginResultBean, int loginType) {
        h_2.b(mLoginResultBean, "mLoginResultBean");
        ApiService services = this.apiServices;
        // Here scheduling happens before the observer is built; the result is the same because
        // nothing runs until subscription on the next line.
        j request = services.enterBox(loginType);

        j scheduled = request.b(c.a.h.b_2.a()).a(c.a.a.b.b_2.a());
        LoginObserver observer = new LoginObserver(mLoginResultBean);
        scheduled.a(observer);

        d.s unit = d.s.a;
        return mLoginResultBean;
    }

    public final LiveData<Resource<ResponseBean>> sendSmsCode(MutableLiveData<Resource<ResponseBean>> mutableLiveData, String phoneNumber, String currentTime, String sign) {
        h_2.b(mutableLiveData, "mutableLiveData");
        h_2.b(phoneNumber, "phoneNumber");
        h_2.b(currentTime, "currentTime");
        h_2.b(sign, "sign");
        ApiService services = this.apiServices;
        j request = services.getCaptcha(phoneNumber, currentTime, sign);
        ResponseObserver2 observer = new ResponseObserver2(mutableLiveData);
        j scheduled = request.b(c.a.h.b_2.a()).a(c.a.a.b.b_2.a());
        scheduled.a(observer);

        d.s unit = d.s.a;
        return mutableLiveData;
    }

    public final LiveData<Resource<ResponseBean>> fetchAppConfig(MutableLiveData<Resource<ResponseBean>> mutableLiveData) {
        h_2.b(mutableLiveData, "mutableLiveData");
        ApiService services = this.apiServices;
        // Calls the logout endpoint even though the method name suggests a config fetch; callers
        // get the logout response.
        j request = services.logout();
        ResponseBeanObserver observer = new ResponseBeanObserver(mutableLiveData);
        j scheduled = request.b(c.a.h.b_2.a()).a(c.a.a.b.b_2.a());
        scheduled.a(observer);

        d.s unit = d.s.a;
        return mutableLiveData;
    }

    public final LiveData<Resource<LoginResultBean>> refreshLogin(MutableLiveData<Resource<LoginResultBean>> mLoginResultBean, String token, String userId) {
        h_2.b(mLoginResultBean, "mLoginResultBean");
        h_2.b(token, "token");
        h_2.b(userId, "userId");
        ApiService services = this.apiServices;
        j request = services.getRefreshToken(token, userId);
        QuickLoginObserver observer = new QuickLoginObserver(mLoginResultBean);
        j scheduled = request.b(c.a.h.b_2.a()).a(c.a.a.b.b_2.a());
        scheduled.a(observer);

        d.s unit = d.s.a;
        return mLoginResultBean;
    }

    public final LiveData<Resource<UserLevelBean>> fetchUserLevel(MutableLiveData<Resource<UserLevelBean>> mutableLiveData, String userId) {
        h_2.b(mutableLiveData, "mutableLiveData");
        h_2.b(userId, "userId");
        ApiService services = this.apiServices;
        j request = services.getUserLevel(userId);
        ResourceObserver observer = new ResourceObserver(mutableLiveData);
        j scheduled = request.b(c.a.h.b_2.a()).a(c.a.a.b.b_2.a());
        scheduled.a(observer);

        d.s unit = d.s.a;
        return mutableLiveData;
    }

    /**
     * apiServices is used without a null check in every method, so a null passed here fails on the
     * first request.
     */
    public LoginRepository( ApiService apiServices) {
        super();
        this.apiServices = apiServices;
    }
}
