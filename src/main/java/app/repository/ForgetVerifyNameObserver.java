/*
 * Bridges the stream from AuthRepository.verifyForgetName into LiveData. A ForgetVerifyNameBean
 * emission becomes a success Resource, and a failure becomes an error Resource holding the
 * throwable's message. onSubscribe and onComplete change no state; they only call Logger.logError
 * with their own names.
 */
package app.repository;

import androidx.lifecycle.MutableLiveData;

import app.download.Logger;
import com.app.gamebox.bean.ForgetVerifyNameBean;
import com.app.gamebox.bean.Resource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class ForgetVerifyNameObserver implements Observer<ForgetVerifyNameBean> {
    public final MutableLiveData liveData;

    public ForgetVerifyNameObserver(MutableLiveData mutableLiveData) {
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
    public void onNext(ForgetVerifyNameBean forgetVerifyNameBean) {
        Logger.logError("onNext");
        // Each emission replaces the LiveData's previous value.
        liveData.setValue(Resource.Companion.success(forgetVerifyNameBean));
    }

    @Override
    public void onError(Throwable throwable) {
        Logger.logError("onError");
        liveData.setValue(Resource.Companion.error(throwable.getMessage()));
    }
}
