/*
 * Click handler that moves from phone login to RegisterActivity; the phone login activity is
 * finished after navigating, so it is not left on the back stack.
 */
package app.profile.listener;

import android.view.View;

import com.app.gamebox.ui.PhoneLoginActivity;
import com.app.gamebox.ui.RegisterActivity;

public final class PhoneLoginRegisterListener implements View.OnClickListener {
     public final PhoneLoginActivity activity;

    public final void onClick(View v) {
        this.activity.navigateTo(RegisterActivity.class);
        this.activity.finish();
    }

    public PhoneLoginRegisterListener(PhoneLoginActivity parent) {
        super();
        this.activity = parent;
    }
}
