package app.profile.listener;

import com.app.gamebox.listener.StartAppLinstener;
import com.app.gamebox.ui.SplashActivity;

/**
 * Continues splash startup once the start-app callback reports success; the result argument is
 * ignored.
 */
public final class SplashStartListener implements StartAppLinstener {
    public final SplashActivity activity;

    @Override
    public void onScuccess(String result) {

        this.activity.setupAndLaunch();
    }


    public SplashStartListener(SplashActivity activity) {
        super();
        this.activity = activity;
    }

}
