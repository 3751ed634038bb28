/*
 * Turns a captcha-login response stream into LiveData updates. Each onNext posts a success
 * Resource holding the LoginResultBean, and onError posts an error Resource. onSubscribe and
 * onComplete only call Logger.logError with their own names.
 */
package app.repository;

import androidx.lifecycle.MutableLiveData;

import app.download.Logger;
import com.app.gamebox.bean.LoginResultBean;
import com.app.gamebox.bean.Resource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Publishes a captcha login result as a Resource; on error only the throwable's message is
 * kept.
 */
public final class CaptchaLoginObserver implements Observer<LoginResultBean> {
    public final MutableLiveData liveData;

    public CaptchaLoginObserver(MutableLiveData mutableLiveData) {
        liveData = mutableLiveData;
    }

    @Override
    public void onComplete() {
        Logger.logError("onComplete");
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        Logger.logError("onSubscribe");
    }

    @Override
    public void onNext(LoginResultBean loginResultBean) {
        Logger.logError("onNext");
        // setValue must be called on the main thread, so the stream feeding this observer has to
        // deliver its callbacks there.
        liveData.setValue(Resource.Companion.success(loginResultBean));
    }

    @Override
    public void onError(Throwable throwable) {
        Logger.logError("onError");
        liveData.setValue(Resource.Companion.error(throwable.getMessage()));
    }
}
