/*
 * Receives the result of UserRepository.updateUserInfo and turns it into LiveData updates. onNext
 * posts a success Resource wrapping the ResponseBean, and onError posts an error Resource carrying
 * only the throwable's message. onSubscribe and onComplete just pass their names to
 * Logger.logError.
 */
package app.repository;

import androidx.lifecycle.MutableLiveData;

import app.download.Logger;
import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.ResponseBean;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class ChangeInfoObserver implements Observer<ResponseBean> {
    public final MutableLiveData liveData;

    public ChangeInfoObserver(MutableLiveData mutableLiveData) {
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
        // The exception type and stack trace are dropped; only getMessage() reaches observers, and
        // it can be null.
        liveData.setValue(Resource.Companion.error(throwable.getMessage()));
    }
}
