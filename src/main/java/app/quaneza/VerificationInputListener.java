/*
 * Forwards the code typed into the dialog's VerificationCodeView to the dialog's listener when the
 * input-complete callback fires and every box is filled.
 */
package app.quaneza;

import com.tuo.customview.VerificationCodeView;

import java.util.Objects;

public final class VerificationInputListener implements VerificationCodeView.InputCompleteListener {

    public final VerificationCodeDialog mDialog;

    public VerificationInputListener(VerificationCodeDialog verificationCodeDialog) {
        this.mDialog = verificationCodeDialog;
    }

    @Override
    public void inputComplete() {

        VerificationCodeView view = this.mDialog.getVerificationCodeView();
        String content = view != null ? view.getInputContent() : null;
        // The lengths are boxed so that Objects.equals can compare them when either side is null.
        // For example, an input of "1234" against a getEtNumber() of 6 compares 4 with 6, so
        // nothing is sent.
        Integer enteredLength = content != null ? Integer.valueOf(content.length()) : null;
        // only report once every digit has been entered
        if (Objects.equals(enteredLength, view != null ? Integer.valueOf(view.getEtNumber()) : null) && content != null) {
            // The content check is needed because two null sides would still compare equal.
            this.mDialog.getListener().onInputComplete(content);
        }

    }

    @Override
    public void deleteContent() {

    }
}
