package app.adapter.listener;

import android.view.View;

import app.download.DownloadHelper;

import com.app.gamebox.adapter.DownloadHistoryAdapter;
import com.app.gamebox.bean.GameInfo;

/**
 * Downloads the row's game's new version (after the network-flow question when it applies).
 */
public final class UpdateClickListener implements View.OnClickListener {
    public final DownloadHistoryAdapter.UpdateViewHolder holder;

    public UpdateClickListener(DownloadHistoryAdapter.UpdateViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        DownloadHistoryAdapter adapter = holder.getAdapter();
        GameInfo item = adapter.getItem(holder.getAdapterPosition());
        // This is the same call as a fresh download: the row's url is fetched again under the same
        // package name and game id.
        DownloadHelper.INSTANCE.startDownloadIfAllowed(adapter.getContext(), item.getUrl(), item.getAppName(), item.getGameId());
    }
}
