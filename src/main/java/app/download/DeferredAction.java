package app.download;

import android.content.Context;

import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * 延迟执行下载操作的回调
 */
public final class DeferredAction implements OnConfirmListener {

    public final Context context;
    public final String first;
    public final String second;
    public final String third;

    public DeferredAction(Context context, String first, String second, String third) {
        this.context = context;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onConfirm() {
        // 执行下载操作
        DownloadHelper.INSTANCE.startDownload(context, first, second, third);
    }
}
