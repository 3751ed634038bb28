/*
 * Reports the result of AuthRepository.resetUserPassword through LiveData. A ResponseBean becomes
 * a success Resource, and an error becomes an error Resource carrying the throwable's message.
 * onSubscribe and onComplete do nothing beyond calling Logger.logError with their names.
 */
package app.repository;

import androidx.lifecycle.MutableLiveData;

import app.download.Logger;
import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.ResponseBean;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class ResetPasswordObserver implements Observer<ResponseBean> {
    public final MutableLiveData liveData;

    public ResetPasswordObserver(MutableLiveData mutableLiveData) {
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
        // The bean is passed on unexamined, so observers decide from its contents whether the
        // reset succeeded.
        liveData.setValue(Resource.Companion.success(responseBean));
    }

    @Override
    public void onError(Throwable throwable) {
        Logger.logError("onError");
        liveData.setValue(Resource.Companion.error(throwable.getMessage()));
    }
}
