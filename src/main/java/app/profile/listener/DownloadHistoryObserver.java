/*
 * Rebuilds the download-history list when a game list arrives successfully. It installs a fresh
 * DownloadHistoryAdapter on the fragment and on its RecyclerView, and drops games whose install
 * status equals the configured skip state. It then stores the filtered list on the fragment,
 * submits that list to the adapter and posts a HistoryCount event with its size. The fragment is
 * the shared state: the adapter, RecyclerView, context and game list are all read and written
 * through it. Non-success statuses and null data change nothing.
 */
package app.profile.listener;

import android.content.Context;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.download.DownloadHelper;
import app.model.HistoryCount;
import app.shell.AppConfig;
import com.app.gamebox.adapter.DownloadHistoryAdapter;
import com.app.gamebox.bean.GameInfo;
import com.app.gamebox.bean.GameInfoBean;
import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.Status;
import com.app.gamebox.ui.DownloadHistoryFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public final class DownloadHistoryObserver implements Observer<Resource<GameInfoBean>> {
    public final DownloadHistoryFragment fragment;

    @Override
    public void onChanged(Resource<GameInfoBean> t) {
        if (t.getStatus() == Status.SUCCESS) {
            GameInfoBean res = t.getData();
            if (res != null) {
                // A new adapter is built on every successful update. It is stored on the fragment
                // before being attached, so adapterOf below returns this same instance.
                DownloadHistoryAdapter newAdapter = new DownloadHistoryAdapter(DownloadHistoryFragment.contextOf(this.fragment));
                DownloadHistoryFragment.setAdapter(this.fragment, newAdapter);
                RecyclerView recyclerView = DownloadHistoryFragment.recyclerViewOf(this.fragment);
                if (recyclerView != null) {
                    recyclerView.setAdapter(DownloadHistoryFragment.adapterOf(this.fragment));
                }

                // 只保留状态不等于跳过状态的游戏
                ArrayList<GameInfo> filtered = new ArrayList<>();
                // A null list throws here; an empty list still posts a HistoryCount of 0.
                for (GameInfo info : res.getList()) {
                    // The context is checked inside the loop, so a detached fragment throws on the
                    // first game. An empty list never reaches this check.
                    Context context = DownloadHistoryFragment.contextOf(this.fragment);
                    if (context == null) {
                        throw new NullPointerException();
                    }
                    // Install status is looked up by app name and the version code as a string.
                    // For example, versionCode 12 is passed as "12".
                    if (DownloadHelper.INSTANCE.getInstallStatus(context, info.getAppName(), String.valueOf(info.getVersionCode()))
                            != AppConfig.ConfigKeys.getSkipState()) {
                        filtered.add(info);
                    }
                }
                // The list is read back from the fragment for both submitList and the count, so
                // both reflect the filtered list, not the raw one.
                this.fragment.setGameList(filtered);
                DownloadHistoryAdapter adapter = DownloadHistoryFragment.adapterOf(this.fragment);
                if (adapter != null) {
                    adapter.submitList(this.fragment.getGameList());
                }

                EventBus.getDefault().post(new HistoryCount(this.fragment.getGameList().size()));
            }
        }


    }

    public DownloadHistoryObserver(DownloadHistoryFragment historyFragment) {
        super();
        this.fragment = historyFragment;
    }

}
