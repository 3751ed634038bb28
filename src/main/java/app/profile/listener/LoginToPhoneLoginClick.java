/*
 * Click handler that leaves the login screen for the phone-login screen.
 */
package app.profile.listener;

import android.view.View;

import com.app.gamebox.ui.LoginActivity;
import com.app.gamebox.ui.PhoneLoginActivity;

public final class LoginToPhoneLoginClick implements View.OnClickListener {
    public final LoginActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.openActivity(PhoneLoginActivity.class);
        // Finishing after opening drops the login screen, so pressing Back on phone login does not
        // return to it.
        this.activity.finish();
    }

    public LoginToPhoneLoginClick(LoginActivity activity) {
        super();
        this.activity = activity;
    }

}
