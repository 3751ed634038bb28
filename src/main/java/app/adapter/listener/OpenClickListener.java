package app.adapter.listener;

import android.view.View;

import app.download.DownloadHelper;

import com.app.gamebox.adapter.DownloadHistoryAdapter;
import com.app.gamebox.bean.GameInfo;

/**
 * Opens the row's installed game.
 */
public final class OpenClickListener implements View.OnClickListener {
    public final DownloadHistoryAdapter.OpenViewHolder holder;

    public OpenClickListener(DownloadHistoryAdapter.OpenViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        DownloadHistoryAdapter adapter = holder.getAdapter();
        GameInfo item = adapter.getItem(holder.getAdapterPosition());
        // The app name serves as the package name. Nothing happens if the package has no launch
        // intent.
        DownloadHelper.INSTANCE.launchApp(adapter.getContext(), item.getAppName());
    }
}
