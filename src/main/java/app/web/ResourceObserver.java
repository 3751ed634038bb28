/*
 * Adapts an RxJava stream to LiveData by posting each item as a success Resource, and an error as
 * an error Resource that holds only the message.
 */
package app.web;

import androidx.lifecycle.MutableLiveData;

import com.app.gamebox.bean.Resource;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ResourceObserver<T> implements Observer<T> {
    public MutableLiveData<Resource<T>> liveData;

    public ResourceObserver( MutableLiveData<Resource<T>> mutableLiveData) {
        super();
        this.liveData = mutableLiveData;
    }

    @Override
    public void onNext( T t) {
        // setValue must run on the main thread, so the source has to deliver onNext and onError
        // there.
        this.liveData.setValue(Resource.Companion.success(t));
    }

    @Override
    public void onSubscribe( Disposable d) {
    }

    @Override
    public void onError( Throwable e) {
        this.liveData.setValue(Resource.Companion.error(e.getMessage()));
    }

    @Override
    public void onComplete() {
    }
}
