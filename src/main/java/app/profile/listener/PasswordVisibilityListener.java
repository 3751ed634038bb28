/*
 * Toggle for the new-password field on the reset screen: it flips the clicked view's selected
 * state and uses that state to show or mask the password text.
 */
package app.profile.listener;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.app.gamebox.ui.ForgetPasswordResetActivity;

public final class PasswordVisibilityListener implements View.OnClickListener {
    public final ForgetPasswordResetActivity activity;

    public final void onClick(View it) {
        // Selected after the flip means plain text through HideReturnsTransformationMethod;
        // unselected restores PasswordTransformationMethod masking. A null input leaves the
        // selection flipped but the text unchanged.
        it.setSelected(!it.isSelected());
        if(it.isSelected()) {
            EditText input = ForgetPasswordResetActivity.getNewPasswordInput(activity);

            if(input != null) {
                input.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        } else {
            EditText input = ForgetPasswordResetActivity.getNewPasswordInput(activity);

            if(input != null) {
                input.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }

    }

    public PasswordVisibilityListener(ForgetPasswordResetActivity parent) {
        super();
        this.activity = parent;
    }
}
