/*
 * Mirrors the Wi-Fi auto-download switch in two places. It sets the Bugly Beta flag for the
 * running process and writes the same boolean through PreferenceUtils under the Wi-Fi auto-update
 * key.
 */
package app.profile.listener;

import android.widget.CompoundButton;

import app.download.PreferenceUtils;
import app.shell.AppConfig;
import com.allen.library.SuperTextView;
import com.app.gamebox.ui.MyFragment;
import com.tencent.bugly.beta.Beta;

/**
 * 自动下载开关监听器
 */
public final class AutoDownloadSwitchListener implements SuperTextView.OnSwitchCheckedChangeListener {

    public final MyFragment fragment;

    /**
     * 开关状态改变回调
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Beta.autoDownloadOnWifi = isChecked;

        // The fragment's activity is the context for the write, so the fragment must be attached
        // when the switch changes.
        PreferenceUtils.putPreference(fragment.getActivity(), AppConfig.ConfigKeys.getWifiAutoUpdateKey(), isChecked);
    }

    public AutoDownloadSwitchListener(MyFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
