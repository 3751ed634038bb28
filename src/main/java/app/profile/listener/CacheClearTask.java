/*
 * Runnable that clears Glide's disk cache and then empties the download root directory, using the
 * fragment's context for Glide.
 */
package app.profile.listener;

import android.content.Context;

import app.download.util.FileUtils;
import app.shell.AppConfig;
import com.app.gamebox.ui.MyFragment;
import com.bumptech.glide.Glide;

public final class CacheClearTask implements Runnable {
    public final MyFragment fragment;


    @Override
    public final void run() {
        Context context = this.fragment.getContext();
        // A detached fragment has no context, so the task throws before anything is cleared.
        if (context == null) {
            throw new NullPointerException();
        }

        // Glide requires clearDiskCache to run off the main thread, so run this task on a
        // background thread.
        Glide.get(context).clearDiskCache();
        FileUtils.clearDirectory(AppConfig.ConfigKeys.getDownloadRootPath());
    }

    public CacheClearTask(MyFragment fragment) {
        super();
        this.fragment = fragment;
    }

}
