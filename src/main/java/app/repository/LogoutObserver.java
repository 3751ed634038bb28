/*
 * Turns a ResponseBean logout stream into LiveData updates. onNext sets a success Resource and
 * onError sets an error Resource from the throwable's message. The other two callbacks only log
 * their names through Logger.logError.
 */
package app.repository;

import androidx.lifecycle.MutableLiveData;

import app.download.Logger;
import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.ResponseBean;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class LogoutObserver implements Observer<ResponseBean> {
    public final MutableLiveData liveData;

    public LogoutObserver(MutableLiveData mutableLiveData) {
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
    public void onNext(ResponseBean responseBean) {
        Logger.logError("onNext");
        // The content of the ResponseBean is not inspected here, so observers must examine it
        // themselves.
        liveData.setValue(Resource.Companion.success(responseBean));
    }

    @Override
    public void onError(Throwable throwable) {
        Logger.logError("onError");
        liveData.setValue(Resource.Companion.error(throwable.getMessage()));
    }
}
