/*
 * Turns each ResponseBean from an RxJava stream into a Resource success and any error into a
 * Resource error built from the exception message, writing both into the held LiveData.
 */
package app.repository;

import androidx.lifecycle.MutableLiveData;

import app.download.Logger;

import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.ResponseBean;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Behaves the same as BindPhoneObserver; setValue assumes main-thread delivery.
 */
public final class BindSmsCodeObserver implements Observer<ResponseBean> {
   public final MutableLiveData liveData;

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
      // Only the message text is passed on; the code inside an ApiException does not reach the
      // LiveData.
      this.liveData.setValue(Resource.Companion.error(e.getMessage()));
   }

   public BindSmsCodeObserver(MutableLiveData liveData) {
      this.liveData = liveData;
   }
}
