/*
 * Click handler that navigates from phone login to ForgetPasswordActivity and then finishes the
 * phone login activity, so it is not left on the back stack.
 */
package app.profile.listener;

import android.view.View;

import com.app.gamebox.ui.ForgetPasswordActivity;
import com.app.gamebox.ui.PhoneLoginActivity;

public final class PhoneLoginForgetListener implements View.OnClickListener {
    public final PhoneLoginActivity activity;

    public final void onClick(View v) {
        this.activity.navigateTo(ForgetPasswordActivity.class);
        this.activity.finish();
    }

    public PhoneLoginForgetListener(PhoneLoginActivity parent) {
        super();
        this.activity = parent;
    }
}
