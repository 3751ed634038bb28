/*
 * Click handler that leaves the registration screen for the phone-login screen.
 */
package app.profile.listener;

import android.view.View;

import com.app.gamebox.ui.PhoneLoginActivity;
import com.app.gamebox.ui.RegisterActivity;

public final class RegisterToPhoneLoginClick implements View.OnClickListener {
    public final RegisterActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.openActivity(PhoneLoginActivity.class);
        // Finishing after opening drops the registration screen, so pressing Back on phone login
        // does not return to registration.
        this.activity.finish();
    }

    public RegisterToPhoneLoginClick(RegisterActivity activity) {
        super();
        this.activity = activity;
    }

}
