/*
 * Observer for login results that posts Resource.success for each LoginResultBean and
 * Resource.error with the exception message on failure; onSubscribe and onComplete only log.
 */
package app.repository;

import androidx.lifecycle.MutableLiveData;

import app.download.Logger;
import io.reactivex.Observer;
import com.app.gamebox.bean.LoginResultBean;
import com.app.gamebox.bean.Resource;
import io.reactivex.disposables.Disposable;

public final class RegisterAccountObserver implements Observer<LoginResultBean> {
    public final MutableLiveData liveData;

    public RegisterAccountObserver(MutableLiveData data) {
        this.liveData = data;
    }

    @Override
    public void onComplete() {
        Logger.logError("onComplete");
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The Disposable is not kept, so this observer cannot cancel the request it is attached
        // to.
        Logger.logError("onSubscribe");
    }

    @Override
    public void onNext(LoginResultBean t) {
        Logger.logError("onNext");
        this.liveData.setValue(Resource.Companion.success(t));
    }

    @Override
    public void onError(Throwable e) {
        Logger.logError("onError");
        this.liveData.setValue(Resource.Companion.error(e.getMessage()));
    }
}
