package app.repository;

import androidx.lifecycle.MutableLiveData;

import app.download.Logger;
import c.a.o;
import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.ResponseBean;
import d.e.b.h_2;

/**
 * Delivers a ResponseBean or its error message into the LiveData; setValue requires main-thread
 * delivery.
 */
public final class ResponseObserverAlt implements o<ResponseBean> {
     public final MutableLiveData liveData;

    public ResponseObserverAlt( MutableLiveData data) {
        this.liveData = data;
    }

    @Override
    public void onComplete() {
        Logger.logError("onComplete");
    }

    @Override
    public void a(c.a.b.b_2 d) {
        h_2.b(d, "d");
        Logger.logError("onSubscribe");
    }

    @Override
    public void a(ResponseBean t) {
        h_2.b(t, "t");
        Logger.logError("onNext");
        this.liveData.setValue(Resource.Companion.success(t));
    }

    @Override
    public void a(Throwable e) {
        h_2.b(e, "e");
        Logger.logError("onError");
        // A Throwable with no message yields an error Resource with a null message.
        this.liveData.setValue(Resource.Companion.error(e.getMessage()));
    }
}
