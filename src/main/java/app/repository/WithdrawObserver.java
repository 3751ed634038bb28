package app.repository;

import androidx.lifecycle.MutableLiveData;

import app.download.Logger;

import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.WithdrawBean;

/**
 * Posts withdraw results to LiveData; setValue requires delivery on the main thread.
 */
public final class WithdrawObserver implements c.a.o<WithdrawBean> {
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
      // A null exception message yields an error Resource with a null message.
      this.liveData.setValue(Resource.Companion.error(e.getMessage()));
   }

   @Override
   public void a(WithdrawBean t) {
      this.liveData.setValue(Resource.Companion.success(t));
   }

   public WithdrawObserver(MutableLiveData liveData) {
      this.liveData = liveData;
   }
}
