package app.profile.listener;

import android.content.Context;

import a.d.a.c_2;
import app.download.files.FileUtils;
import app.shell.AppConfig;
import com.app.gamebox.ui.MyFragment;

/**
 * Clears the cache and the download root directory for the fragment.
 */
public final class CacheClearTask implements Runnable {
    public final MyFragment fragment;


    @Override
    public final void run() {
        Context context = this.fragment.getContext();
        // A detached fragment has no context, which throws before anything is cleared.
        if (context == null) {
            throw new NullPointerException();
        }

        c_2.b(context).a();
        FileUtils.clearDirectory(AppConfig.ConfigKeys.getDownloadRootPath());
    }

    public CacheClearTask(MyFragment fragment) {
        super();
        this.fragment = fragment;
    }

}
