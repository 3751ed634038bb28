/*
 * Saves the state of the automatic-install download switch as a boolean preference each time the
 * user flips it.
 */
package app.profile.listener;

import android.widget.CompoundButton;

import com.allen.library.SuperTextView;
import com.app.gamebox.ui.DownloadSettingActivity;

import app.download.PreferenceUtils;
import app.shell.AppConfig;

/**
 * 下载设置选项二的监听器
 * 当用户改变选项二的开关状态时，该监听器会更新相应的配置
 */
public final class AutoInstallSwitchListener implements SuperTextView.OnSwitchCheckedChangeListener {
    public final DownloadSettingActivity activity;

    public AutoInstallSwitchListener(DownloadSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The value is written on every change with no extra check, so the stored flag matches the
        // switch's last state.
        PreferenceUtils.putPreference(
                DownloadSettingActivity.contextOf(activity),
                AppConfig.ConfigKeys.getAutoInstallDownloadKey(),
                isChecked
        );
    }
}
