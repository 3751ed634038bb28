/*
 * Adapts DownloadHelper.getCompletedApkNames to an RxJava Observable. Each subscription builds the
 * list on the subscribing thread, emits it once and completes.
 */
package app.download;

import android.content.Context;

import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class InstalledAppsObservable implements ObservableOnSubscribe<List<String>> {
    public final Context context;

    public InstalledAppsObservable(final Context context) {
        this.context = context;
    }

    @Override
    public final void subscribe(final ObservableEmitter<List<String>> emitter) {
        final List<String> completedApkNames = DownloadHelper.INSTANCE.getCompletedApkNames(this.context);

        // size() is called before the list is emitted, so a null list throws here. RxJava passes
        // that exception to subscribers as onError.
        Logger.logError("size===" + completedApkNames.size());
        emitter.onNext(completedApkNames);
        emitter.onComplete();
    }
}
