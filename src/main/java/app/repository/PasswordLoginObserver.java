/*
 * Delivers a password-login LoginResultBean stream into the caller's MutableLiveData as success or
 * error Resource values. onSubscribe and onComplete only log their names through Logger.logError.
 */
package app.repository;

import androidx.lifecycle.MutableLiveData;

import app.download.Logger;
import com.app.gamebox.bean.LoginResultBean;
import com.app.gamebox.bean.Resource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Publishes a password login result; errors become an error Resource with the throwable's
 * message, which may be null.
 */
public final class PasswordLoginObserver implements Observer<LoginResultBean> {
    public final MutableLiveData liveData;

    public PasswordLoginObserver(MutableLiveData mutableLiveData) {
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
        // A success Resource is set for each emission and replaces whatever the LiveData held,
        // including an earlier error.
        liveData.setValue(Resource.Companion.success(loginResultBean));
    }

    @Override
    public void onError(Throwable throwable) {
        Logger.logError("onError");
        liveData.setValue(Resource.Companion.error(throwable.getMessage()));
    }
}
