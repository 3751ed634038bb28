/*
 * Click handler for the login button. It reads the current login type from the lazily created
 * DataStore instance and passes it to LoginActivity.triggerLogin.
 */
package app.profile.listener;

import android.view.View;

import app.shell.DataStore;
import com.app.gamebox.ui.LoginActivity;

public final class LoginButtonClick implements View.OnClickListener {
    public final LoginActivity activity;


    @Override
    public final void onClick(View view) {
        LoginActivity.triggerLogin(this.activity, DataStore.companion.getInstanceLazy().getLoginType());
    }

    public LoginButtonClick(LoginActivity activity) {
        super();
        this.activity = activity;
    }

}
