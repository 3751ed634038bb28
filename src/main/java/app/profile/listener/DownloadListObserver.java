/*
 * Turns a successful game list result into the update list. DownloadHelper checks each game by its
 * app name and version code, and only games whose install status equals the updatable status are
 * kept. The kept list is stored on the fragment and shown through a newly created history adapter.
 * Its size is then posted on EventBus as UpdateCount.
 */
package app.profile.listener;

import android.content.Context;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.app.gamebox.adapter.DownloadHistoryAdapter;
import com.app.gamebox.bean.GameInfo;
import com.app.gamebox.bean.GameInfoBean;
import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.Status;
import com.app.gamebox.ui.DownloadUpdateFragment;

import java.util.ArrayList;

import app.download.DownloadHelper;
import app.shell.AppConfig;
import app.model.UpdateCount;
import org.greenrobot.eventbus.EventBus;

/**
 * 下载列表观察者
 * 用于观察下载列表数据的变化，并在数据变化时更新UI
 */
public final class DownloadListObserver implements Observer<Resource<GameInfoBean>> {
    public final DownloadUpdateFragment fragment;

    public DownloadListObserver(DownloadUpdateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Resource<GameInfoBean> value) {
        if (value.getStatus() == Status.SUCCESS) {
            GameInfoBean data = value.getData();
            if (data != null) {
                // A new adapter is created and attached on every successful update, so the
                // previous adapter's list state is dropped rather than merged.
                DownloadUpdateFragment.setHistoryAdapter(fragment,
                        new DownloadHistoryAdapter(DownloadUpdateFragment.getFragmentContext(fragment)));
                RecyclerView recyclerView = DownloadUpdateFragment.getRecyclerView(fragment);
                if (recyclerView != null) {
                    recyclerView.setAdapter(DownloadUpdateFragment.getHistoryAdapter(fragment));
                }
                // 只保留安装状态为可更新的游戏
                ArrayList<GameInfo> gameList = new ArrayList<>();
                for (GameInfo info : data.getList()) {
                    // The context is checked for each game; a detached fragment throws
                    // NullPointerException before any filtered list is stored.
                    Context context = DownloadUpdateFragment.getFragmentContext(fragment);
                    if (context == null) {
                        throw new NullPointerException();
                    }
                    // The version code is passed as a string; for example, versionCode 12 becomes
                    // "12".
                    if (DownloadHelper.INSTANCE.getInstallStatus(
                            context,
                            info.getAppName(),
                            String.valueOf(info.getVersionCode())
                    ) == AppConfig.ConfigKeys.getUpdatableStatus()) {
                        gameList.add(info);
                    }
                }
                fragment.setGameList(gameList);
                DownloadHistoryAdapter adapter = DownloadUpdateFragment.getHistoryAdapter(fragment);
                if (adapter != null) {
                    adapter.submitList(fragment.getGameList());
                }
                // The count is posted even when it is zero.
                EventBus.getDefault().post(new UpdateCount(fragment.getGameList().size()));
            }
        }
    }
}
