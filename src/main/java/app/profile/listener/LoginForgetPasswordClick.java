/*
 * Click handler that leaves the login screen for the forgot-password screen.
 */
package app.profile.listener;

import android.view.View;

import com.app.gamebox.ui.ForgetPasswordActivity;
import com.app.gamebox.ui.LoginActivity;

public final class LoginForgetPasswordClick implements View.OnClickListener {
    public final LoginActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.openActivity(ForgetPasswordActivity.class);
        // Finishing right after opening removes the login screen, so pressing Back on the
        // forgot-password screen does not return here.
        this.activity.finish();
    }

    public LoginForgetPasswordClick(LoginActivity activity) {
        super();
        this.activity = activity;
    }

}
