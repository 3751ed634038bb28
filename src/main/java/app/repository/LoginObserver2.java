package app.repository;

import androidx.lifecycle.MutableLiveData;

import app.download.Logger;
import c.a.o;
import com.app.gamebox.bean.LoginResultBean;
import com.app.gamebox.bean.Resource;
import d.e.b.h_2;

/**
 * Pushes each login result or failure into the given LiveData as a Resource, so the caller
 * observes the outcome instead of handling stream callbacks.
 */
public final class LoginObserver2 implements o<LoginResultBean> {
    public final MutableLiveData liveData;

    public LoginObserver2(MutableLiveData data) {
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
    public void a(LoginResultBean t) {
        h_2.b(t, "t");
        Logger.logError("onNext");
        // setValue must run on the main thread, which is why callers observe on the main-thread
        // scheduler before subscribing.
        this.liveData.setValue(Resource.Companion.success(t));
    }

    @Override
    public void a(Throwable e) {
        h_2.b(e, "e");
        Logger.logError("onError");
        // The error Resource carries only the message, which may be null; the Throwable itself is
        // dropped.
        this.liveData.setValue(Resource.Companion.error(e.getMessage()));
    }
}
