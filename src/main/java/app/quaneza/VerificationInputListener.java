package app.quaneza;

import com.tuo.customview.VerificationCodeView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Passes the entered code to the dialog's listener once every box is filled.
 */
public final class VerificationInputListener implements VerificationCodeView.InputCompleteListener {

    public final VerificationCodeDialog mDialog;

    public VerificationInputListener(VerificationCodeDialog verificationCodeDialog) {
        this.mDialog = verificationCodeDialog;
    }

    @Override
    public void inputComplete() {

        VerificationCodeView view = this.mDialog.getVerificationCodeView();
        String content = view != null ? view.getInputContent() : null;
        // Boxed so a null view on either side makes the comparison below false instead of
        // throwing.
        Integer content2 = content != null ? Integer.valueOf(content.length()) : null;
        VerificationCodeView view2 = this.mDialog.getVerificationCodeView();
        // only report once every digit has been entered
        if (Intrinsics.areEqual(content2, view2 != null ? Integer.valueOf(view2.getEtNumber()) : null) && content != null) {
            // Fires on every completed entry, so the same code can be reported more than once.
            this.mDialog.getListener().onInputComplete(content);
        }

    }

    @Override
    public void deleteContent() {

    }
}
