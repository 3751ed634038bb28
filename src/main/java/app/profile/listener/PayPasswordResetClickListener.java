/*
 * Forwards a click on the pay-password reset screen to PayPasswordResetActivity.triggerSubmit,
 * holding only the activity reference.
 */
package app.profile.listener;

import android.view.View;

import com.app.gamebox.ui.PayPasswordResetActivity;

public final class PayPasswordResetClickListener implements View.OnClickListener {

    public final PayPasswordResetActivity activity;


    public PayPasswordResetClickListener(PayPasswordResetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        PayPasswordResetActivity.triggerSubmit(activity);
    }
}
