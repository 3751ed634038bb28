/*
 * Holds the arguments of one download and passes them to DownloadHelper.startDownload when the
 * popup's confirm listener fires.
 */
package app.download;

import android.content.Context;

import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * 延迟执行下载操作的回调
 */
public final class DeferredAction implements OnConfirmListener {

    /**
     * DownloadPermissionCallback also reads these fields to start the download service.
     */
    public final Context context;
    public final String url;
    public final String fileName;
    public final String gameId;

    public DeferredAction(Context context, String url, String fileName, String gameId) {
        this.context = context;
        this.url = url;
        this.fileName = fileName;
        this.gameId = gameId;
    }

    @Override
    public final void onConfirm() {
        // 执行下载操作
        DownloadHelper.INSTANCE.startDownload(context, url, fileName, gameId);
    }
}
