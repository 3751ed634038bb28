/*
 * Toggle for the register screen's password field that flips the clicked view's selected state
 * and, from the new state, either shows the text plainly or masks it again.
 */
package app.profile.listener;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.app.gamebox.ui.RegisterActivity;

public final class RegisterPasswordVisibilityListener implements View.OnClickListener {
     public final RegisterActivity activity;

    public final void onClick(View it) {
        // The selection is flipped before it is read, so the first click on an unselected view
        // reveals the password; a null field is skipped.
        it.setSelected(!it.isSelected());
        if (it.isSelected()) {
            EditText input = RegisterActivity.getPasswordEdit(this.activity);
            if (input != null) {
                input.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        } else {
            EditText input = RegisterActivity.getPasswordEdit(this.activity);
            if (input != null) {
                input.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }

    }

    public RegisterPasswordVisibilityListener(RegisterActivity parent) {
        super();
        this.activity = parent;
    }
}
