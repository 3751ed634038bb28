package app.profile.listener;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import app.download.PreferenceUtils;
import com.app.gamebox.listener.StartAppLinstener;

/**
 * Privacy and terms dialog shown on first start. Agreeing stores "logintype" = "success", which
 * SplashActivity reads to skip this dialog next time, and continues through the listener;
 * refusing closes the activity.
 */
public final class StartupDialog {
    public final Activity activity;
    public final StartAppLinstener listener;

    public StartupDialog(Activity activity, StartAppLinstener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public final void show() {
        // Not cancelable, so back presses and outside taps cannot dismiss it; one of the two
        // buttons must be chosen.
        new AlertDialog.Builder(activity)
                .setTitle("用户协议和隐私政策")
                .setMessage("请阅读并同意《用户协议》和《隐私政策》后开始使用。")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is written before the listener runs, so the agreement is saved
                        // even if the continuation fails.
                        PreferenceUtils.putPreference(activity, "logintype", "success");
                        listener.onScuccess("success");
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Refusing writes no preference.
                        activity.finish();
                    }
                })
                .show();
    }
}
