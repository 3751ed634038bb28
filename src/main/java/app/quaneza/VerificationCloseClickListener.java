/*
 * Closes the verification code dialog from its close icon, cancelling the RetryTimer first; the
 * null check covers a dialog whose initView has not yet created a timer.
 */
package app.quaneza;

import android.view.View;

public final class VerificationCloseClickListener implements View.OnClickListener {

    public final VerificationCodeDialog mDialog;

    public VerificationCloseClickListener(VerificationCodeDialog verificationCodeDialog) {
        this.mDialog = verificationCodeDialog;
    }

    @Override
    public final void onClick(View view) {
        // The running countdown stops with the dialog.
        if (mDialog.getCountDownTimer() != null) {
            mDialog.getCountDownTimer().cancel();
        }
        mDialog.dismiss();
    }
}
