/*
 * Click handler that forwards to the phone login activity's static triggerRequestCode helper,
 * passing the activity captured at construction.
 */
package app.profile.listener;

import android.view.View;

import com.app.gamebox.ui.PhoneLoginActivity;

public final class PhoneLoginButtonListener implements View.OnClickListener {
    public final PhoneLoginActivity activity;

    public final void onClick(View v) {
        PhoneLoginActivity.triggerRequestCode(activity);
    }

    public PhoneLoginButtonListener(PhoneLoginActivity parent) {
        super();
        this.activity = parent;
    }
}
