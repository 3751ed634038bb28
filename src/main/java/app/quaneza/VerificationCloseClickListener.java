package app.quaneza;

import android.view.View;

/**
 * Closes the verification dialog without reporting anything to its listener.
 */
public final class VerificationCloseClickListener implements View.OnClickListener {

    public final VerificationCodeDialog mDialog;

    public VerificationCloseClickListener(VerificationCodeDialog verificationCodeDialog) {
        this.mDialog = verificationCodeDialog;
    }

    @Override
    public final void onClick(View view) {
        // Dismissing does not cancel the running countdown timer.
        mDialog.dismiss();
    }
}
