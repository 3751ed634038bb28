package app.repository;

import androidx.lifecycle.MutableLiveData;

import app.download.Logger;
import io.reactivex.Observer;
import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.ResponseBean;
import io.reactivex.disposables.Disposable;

/**
 * Delivers a ResponseBean or its error message into the LiveData; setValue requires main-thread
 * delivery.
 */
public final class AccountSmsCodeObserver implements Observer<ResponseBean> {
     /**
      * Raw MutableLiveData: success and error Resources share this one field, so observers must
      * handle both.
      */
     public final MutableLiveData liveData;

    public AccountSmsCodeObserver( MutableLiveData data) {
        this.liveData = data;
    }

    @Override
    public void onComplete() {
        // Completion posts nothing; only onNext and onError change the LiveData.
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
        // A Throwable with no message yields an error Resource with a null message.
        this.liveData.setValue(Resource.Companion.error(e.getMessage()));
    }
}
