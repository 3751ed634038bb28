/*
 * Click handler that leaves the login screen for the registration screen.
 */
package app.profile.listener;

import android.view.View;

import com.app.gamebox.ui.LoginActivity;
import com.app.gamebox.ui.RegisterActivity;

public final class LoginToRegisterClick implements View.OnClickListener {
    public final LoginActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.openActivity(RegisterActivity.class);
        // Finishing after opening drops the login screen, so pressing Back on registration does
        // not return to it.
        this.activity.finish();
    }

    public LoginToRegisterClick(LoginActivity activity) {
        super();
        this.activity = activity;
    }

}
