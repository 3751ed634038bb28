/*
 * Click handler that hands the whole reset submission to the activity's static submitReset helper,
 * passing the activity it was built with.
 */
package app.profile.listener;

import android.view.View;

import com.app.gamebox.ui.ForgetPasswordResetActivity;

public final class ForgetPasswordResetButtonListener implements View.OnClickListener {
    public final ForgetPasswordResetActivity activity;

    public final void onClick(View v) {
        ForgetPasswordResetActivity.submitReset(this.activity);
    }

    public ForgetPasswordResetButtonListener(ForgetPasswordResetActivity parent) {
        super();
        this.activity = parent;
    }
}
