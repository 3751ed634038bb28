package app.adapter.listener;

import android.view.View;

import app.download.AppPackageUtils;

import com.app.gamebox.adapter.DownloadHistoryAdapter;
import com.app.gamebox.bean.GameInfo;

/**
 * Installs the row's downloaded APK.
 */
public final class InstallClickListener implements View.OnClickListener {
    public final DownloadHistoryAdapter.InstallViewHolder holder;

    public InstallClickListener(DownloadHistoryAdapter.InstallViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        DownloadHistoryAdapter adapter = holder.getAdapter();
        // The position goes to getItem as is, including NO_POSITION (-1) while the row is leaving.
        GameInfo item = adapter.getItem(holder.getAdapterPosition());
        // The app name is the APK's file name, since downloads are saved as <pkg>.apk.
        AppPackageUtils.instance.installDownloadedApk(adapter.getContext(), item.getAppName());
    }
}
