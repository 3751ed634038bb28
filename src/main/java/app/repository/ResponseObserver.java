package app.repository;

import androidx.lifecycle.MutableLiveData;

import app.download.Logger;

import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.ResponseBean;

/**
 * Forwards ResponseBean results into LiveData and logs each lifecycle event at error level.
 */
public final class ResponseObserver implements c.a.o<ResponseBean> {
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
   public void a(Throwable e) {
      Logger.logError("onError");
      // Converter ApiExceptions arrive here, so the server msg becomes the error text.
      this.liveData.setValue(Resource.Companion.error(e.getMessage()));
   }

   @Override
   public void a(ResponseBean t) {
      Logger.logError("onNext");
      this.liveData.setValue(Resource.Companion.success(t));
   }

   public ResponseObserver(MutableLiveData liveData) {
      this.liveData = liveData;
   }
}
