/*
 * On a retry tap, asks the dialog's listener to resend the code and then restarts the dialog's
 * countdown.
 */
package app.quaneza;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {

    public final VerificationCodeDialog mDialog;

    public RetryClickListener(VerificationCodeDialog verificationCodeDialog) {
        this.mDialog = verificationCodeDialog;

    }

    @Override
    public final void onClick(View view) {
        this.mDialog.getListener().retrySend();
        // This also makes the retry text unclickable again until the timer finishes.
        VerificationCodeDialog.restartTimer(this.mDialog);
    }


}
