/*
 * Observer that turns one response stream into Resource values on a LiveData: each onNext posts
 * success with the response, and onError posts error with the exception message. Subscription and
 * completion are only logged.
 */
package app.repository;

import androidx.lifecycle.MutableLiveData;

import app.download.Logger;
import io.reactivex.Observer;
import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.ResponseBean;
import io.reactivex.disposables.Disposable;

public final class PhoneCaptchaObserver implements Observer<ResponseBean> {
     public final MutableLiveData liveData;

    public PhoneCaptchaObserver(MutableLiveData data) {
        this.liveData = data;
    }

    @Override
    public void onComplete() {
        Logger.logError("onComplete");
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.logError("onSubscribe");
    }

    @Override
    public void onNext(ResponseBean t) {
        Logger.logError("onNext");
        this.liveData.setValue(Resource.Companion.success(t));
    }

    @Override
    public void onError(Throwable e) {
        Logger.logError("onError");
        // setValue must run on the main thread, so the stream has to be observed there; a null
        // message is passed on as is.
        this.liveData.setValue(Resource.Companion.error(e.getMessage()));
    }
}
