/*
 * Carries the result of UserRepository.loadUserInfo into LiveData. It sets a success Resource for
 * each UserInfoBean and an error Resource with the throwable's message on failure. onSubscribe and
 * onComplete only call Logger.logError with their names.
 */
package app.repository;

import androidx.lifecycle.MutableLiveData;

import app.download.Logger;
import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.UserInfoBean;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class UserInfoObserver implements Observer<UserInfoBean> {
    public final MutableLiveData liveData;

    public UserInfoObserver(MutableLiveData mutableLiveData) {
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
    public void onNext(UserInfoBean userInfoBean) {
        Logger.logError("onNext");
        liveData.setValue(Resource.Companion.success(userInfoBean));
    }

    @Override
    public void onError(Throwable throwable) {
        Logger.logError("onError");
        // This runs at most once, and the stream sends no further callbacks after it.
        liveData.setValue(Resource.Companion.error(throwable.getMessage()));
    }
}
