/*
 * Reads the login flag from DataStore's lazily obtained instance and opens LoginActivity when the
 * user is not logged in.
 */
package app.download;

import android.content.Context;
import android.content.Intent;

import com.app.gamebox.ui.LoginActivity;

import app.shell.DataStore;

public final class LoginGuard {
    public static final LoginGuard instance;

    static {
        instance = new LoginGuard();
    }

    public final void requireLogin(final Context context) {
        if (!this.isLoggedIn()) {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }

    public final boolean isLoggedIn() {
        // The flag is read again on each call, so a login that happens between calls is seen.
        return DataStore.companion.getInstanceLazy().isLoggedIn();
    }
}
