package app.repository;

import androidx.lifecycle.MutableLiveData;

import app.download.Logger;

import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.ResponseBean;

/**
 * Behaves the same as ResponseObserver; setValue assumes main-thread delivery.
 */
public final class ResponseSubscriber implements c.a.o<ResponseBean> {
   public final MutableLiveData liveData;

   @Override
   public void onComplete() {
      Logger.logError("onComplete");
   }

   @Override
   public void a(c.a.b.b_2 d) {
      Logger.logError("onSubscribe");
   }

   @Override
   public void a(ResponseBean t) {
      Logger.logError("onNext");
      this.liveData.setValue(Resource.Companion.success(t));
   }

   @Override
   public void a(Throwable e) {
      Logger.logError("onError");
      // Only the message is kept; the ApiException code is dropped.
      this.liveData.setValue(Resource.Companion.error(e.getMessage()));
   }

   public ResponseSubscriber(MutableLiveData liveData) {
      this.liveData = liveData;
   }
}
