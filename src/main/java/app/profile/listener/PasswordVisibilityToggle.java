/*
 * Click handler that flips the clicked view's selected state and uses the new state to choose how
 * the login password is displayed.
 */
package app.profile.listener;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.app.gamebox.ui.LoginActivity;

public final class PasswordVisibilityToggle implements View.OnClickListener {

    public final LoginActivity activity;


    @Override
    public final void onClick(View it) {

        // The state is flipped before the check, so the branch reads the new state. Selected shows
        // the password as plain text, and unselected masks it again.
        it.setSelected(!it.isSelected());
        EditText et;
        if (it.isSelected()) {
            et = LoginActivity.getPasswordInput(this.activity);
            if (et != null) {
                // HideReturnsTransformationMethod hides only line breaks, so the password
                // characters appear as typed.
                et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        } else {
            et = LoginActivity.getPasswordInput(this.activity);
            // When the activity returns no password input, only the view's selected state changes.
            if (et != null) {
                et.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }

    }


    public PasswordVisibilityToggle(LoginActivity activity) {
        this.activity = activity;
    }

}
