/*
 * Feeds an RxJava stream of ResponseBean into a MutableLiveData as Resource success or error
 * values, logging every callback through Logger.logError.
 */
package app.repository;

import androidx.lifecycle.MutableLiveData;

import app.download.Logger;

import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.ResponseBean;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class BindPhoneObserver implements Observer<ResponseBean> {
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
      // ApiException passes its server message to super, so that message becomes the error text;
      // an exception without a message yields null.
      this.liveData.setValue(Resource.Companion.error(e.getMessage()));
   }

   @Override
   public void onNext(ResponseBean t) {
      Logger.logError("onNext");
      this.liveData.setValue(Resource.Companion.success(t));
   }

   public BindPhoneObserver(MutableLiveData liveData) {
      this.liveData = liveData;
   }
}
