/*
 * Publishes the outcome of AuthRepository.sendSmsCode into the caller's LiveData. A ResponseBean
 * arrives as a success Resource and a failure as an error Resource with the throwable's message.
 * onSubscribe and onComplete only pass their names to Logger.logError.
 */
package app.repository;

import androidx.lifecycle.MutableLiveData;

import app.download.Logger;
import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.ResponseBean;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class SendCodeObserver implements Observer<ResponseBean> {
    public final MutableLiveData liveData;

    public SendCodeObserver(MutableLiveData mutableLiveData) {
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
        liveData.setValue(Resource.Companion.success(responseBean));
    }

    @Override
    public void onError(Throwable throwable) {
        Logger.logError("onError");
        // Only the message survives, so observers cannot tell one exception type from another.
        liveData.setValue(Resource.Companion.error(throwable.getMessage()));
    }
}
