/*
 * Runnable that moves from the splash screen to MainActivity and finishes the splash, so Back
 * cannot return to it.
 */
package app.profile.listener;

import com.app.gamebox.MainActivity;
import com.app.gamebox.ui.SplashActivity;

public final class SplashToMainTask implements Runnable {
    public final SplashActivity activity;

    @Override
    public final void run() {
        this.activity.openActivity(MainActivity.class);
        this.activity.finish();
    }


    public SplashToMainTask(SplashActivity activity) {
        this.activity = activity;
    }

}
