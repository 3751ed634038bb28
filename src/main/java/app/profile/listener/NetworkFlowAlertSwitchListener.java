/*
 * Saves the state of the network-flow alert download switch as a boolean preference each time the
 * user flips it.
 */
package app.profile.listener;

import android.widget.CompoundButton;

import com.allen.library.SuperTextView;
import com.app.gamebox.ui.DownloadSettingActivity;

import app.download.PreferenceUtils;
import app.shell.AppConfig;

/**
 * 下载设置选项一的监听器
 * 当用户改变选项一的开关状态时，该监听器会更新相应的配置
 */
public final class NetworkFlowAlertSwitchListener implements SuperTextView.OnSwitchCheckedChangeListener {
    public final DownloadSettingActivity activity;

    public NetworkFlowAlertSwitchListener(DownloadSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The value is written on every change with no extra check, so the stored flag matches the
        // switch's last state.
        PreferenceUtils.putPreference(
                DownloadSettingActivity.contextOf(activity),
                AppConfig.ConfigKeys.getAlertNetworkFlowDownloadKey(),
                isChecked
        );
    }
}
