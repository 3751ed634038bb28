/*
 * Click handler that starts registration through RegisterActivity.doRegister, passing the login
 * type read from the lazily obtained DataStore at the moment of the click.
 */
package app.profile.listener;

import android.view.View;

import app.shell.DataStore;
import com.app.gamebox.ui.RegisterActivity;

public final class RegisterButtonListener implements View.OnClickListener {
    public final RegisterActivity activity;

    public final void onClick(View it) {
        RegisterActivity.doRegister(this.activity, DataStore.Companion.getInstanceLazy().getLoginType());
    }

    public RegisterButtonListener(RegisterActivity parent) {
        super();
        this.activity = parent;
    }
}
