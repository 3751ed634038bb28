/*
 * Carries the result of AuthRepository.fetchIdentifyCode into LiveData. It posts a success
 * Resource for each IdentifyCodeBean and an error Resource with the throwable's message on
 * failure. onSubscribe and onComplete only call Logger.logError with their names and touch no
 * state.
 */
package app.repository;

import androidx.lifecycle.MutableLiveData;

import app.download.Logger;
import com.app.gamebox.bean.IdentifyCodeBean;
import com.app.gamebox.bean.Resource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class IdentifyCodeObserver implements Observer<IdentifyCodeBean> {
    public final MutableLiveData liveData;

    public IdentifyCodeObserver(MutableLiveData mutableLiveData) {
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
    public void onNext(IdentifyCodeBean identifyCodeBean) {
        Logger.logError("onNext");
        // LiveData keeps its latest value, so an observer that attaches later still receives this
        // bean.
        liveData.setValue(Resource.Companion.success(identifyCodeBean));
    }

    @Override
    public void onError(Throwable throwable) {
        Logger.logError("onError");
        liveData.setValue(Resource.Companion.error(throwable.getMessage()));
    }
}
