/*
 * Receives a permission result as an RxJava Consumer. When permission is granted, it shows a
 * toast, starts DownloadManagerService with the url and fileName from the DeferredAction, and
 * saves its game ID through DownloadHelper.
 */
package app.download;

import android.content.Intent;
import android.widget.Toast;

import com.app.gamebox.service.DownloadManagerService;

import io.reactivex.functions.Consumer;

/**
 * 下载权限回调处理类
 * 处理权限请求的结果
 */
public final class DownloadPermissionCallback implements Consumer<Boolean> {

    public final DeferredAction holder;

    public DownloadPermissionCallback(DeferredAction holder) {
        this.holder = holder;
    }

    @Override
    public final void accept(Boolean granted) {
        // A denied result does nothing. Unboxing a null Boolean here would throw.
        if (granted) {
            // 权限已授予
            Toast.makeText(holder.context, "\u5f00\u59cb\u4e0b\u8f7d...", Toast.LENGTH_SHORT).show();

            Intent downloadIntent = new Intent(holder.context, DownloadManagerService.class);
            // Only url and fileName go into the Intent. The gameId is stored separately after the
            // service is started.
            downloadIntent.putExtra("url", holder.url);
            downloadIntent.putExtra("fileName", holder.fileName);

            if (holder.context != null) {
                holder.context.startService(downloadIntent);
            }

            // 保存游戏ID
            DownloadHelper.INSTANCE.saveGameId(holder.context, holder.gameId);
        }
    }
}
