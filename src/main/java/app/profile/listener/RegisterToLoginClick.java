/*
 * Click handler that leaves the registration screen for the login screen.
 */
package app.profile.listener;

import android.view.View;

import com.app.gamebox.ui.LoginActivity;
import com.app.gamebox.ui.RegisterActivity;

public final class RegisterToLoginClick implements View.OnClickListener {
    public final RegisterActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.openActivity(LoginActivity.class);
        // Finishing after opening drops the registration screen, so pressing Back on login does
        // not return to it.
        this.activity.finish();
    }

    public RegisterToLoginClick(RegisterActivity activity) {
        super();
        this.activity = activity;
    }

}
