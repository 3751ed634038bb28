package app.shell;

import com.app.gamebox.MainActivity;

/**
 * Result of MainActivity's start-up permission request: once granted, the link saved by the
 * installer is handled.
 */
public final class PermissionCallback {
    public final MainActivity activity;

    public PermissionCallback(MainActivity activity) {
        this.activity = activity;
    }

    public void accept(boolean granted) {
        if (granted) {
            activity.checkPendingInstall();
        }
    }
}
