package app.download;

import android.content.Context;

import java.util.List;

import c.a.k;
import c.a.l;
import d.e.b.Intrinsics;

public final class InstalledAppsObservable<T> implements l<List<String>> {
    public final Context context;

    public InstalledAppsObservable(final Context context) {
        this.context = context;
    }

    @Override
    public final void a(final k<List<String>> emitter) {
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        final List<String> completedApkNames = DownloadHelper.INSTANCE.getCompletedApkNames(this.context);

        Logger.logError("size===" + completedApkNames.size());
        emitter.a(completedApkNames);
        emitter.onComplete();
    }
}
