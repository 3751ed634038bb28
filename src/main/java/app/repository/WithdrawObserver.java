/*
 * Moves WithdrawBean results from an RxJava stream into a MutableLiveData as Resource success
 * values, and errors as Resource error values carrying the exception message.
 */
package app.repository;

import androidx.lifecycle.MutableLiveData;

import app.download.Logger;

import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.WithdrawBean;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class WithdrawObserver implements Observer<WithdrawBean> {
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
   public void onError(Throwable e) {
      Logger.logError("onError");
      // setValue must run on the main thread, so the stream has to be observed there, as
      // WithdrawRepository does.
      this.liveData.setValue(Resource.Companion.error(e.getMessage()));
   }

   @Override
   public void onNext(WithdrawBean t) {
      // Unlike the other callbacks, a delivered item is not logged.
      this.liveData.setValue(Resource.Companion.success(t));
   }

   public WithdrawObserver(MutableLiveData liveData) {
      this.liveData = liveData;
   }
}
