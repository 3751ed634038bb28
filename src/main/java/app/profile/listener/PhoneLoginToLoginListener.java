/*
 * Click handler that switches from phone login to LoginActivity, then finishes the phone login
 * activity so it is not left on the back stack.
 */
package app.profile.listener;

import android.view.View;

import com.app.gamebox.ui.LoginActivity;
import com.app.gamebox.ui.PhoneLoginActivity;

public final class PhoneLoginToLoginListener implements View.OnClickListener {
     public final PhoneLoginActivity activity;

    public final void onClick(View v) {
        this.activity.navigateTo(LoginActivity.class);
        this.activity.finish();
    }

    public PhoneLoginToLoginListener(PhoneLoginActivity parent) {
        super();
        this.activity = parent;
    }
}
