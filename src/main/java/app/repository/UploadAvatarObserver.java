/*
 * Receives the result of UserRepository.uploadAvatar and stores it in LiveData. An
 * UploadAvatarBean becomes a success Resource, and a failure becomes an error Resource holding the
 * throwable's message. onSubscribe and onComplete log their names through Logger.logError and
 * change nothing.
 */
package app.repository;

import androidx.lifecycle.MutableLiveData;

import app.download.Logger;
import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.UploadAvatarBean;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class UploadAvatarObserver implements Observer<UploadAvatarBean> {
    public final MutableLiveData liveData;

    public UploadAvatarObserver(MutableLiveData mutableLiveData) {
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
    public void onNext(UploadAvatarBean uploadAvatarBean) {
        Logger.logError("onNext");
        // The bean is wrapped exactly as received; its content is not checked here.
        liveData.setValue(Resource.Companion.success(uploadAvatarBean));
    }

    @Override
    public void onError(Throwable throwable) {
        Logger.logError("onError");
        liveData.setValue(Resource.Companion.error(throwable.getMessage()));
    }
}
