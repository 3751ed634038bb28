/*
 * Click handler that opens the suggestion dropdown of the login screen's account input, letting
 * the user pick a previously used account.
 */
package app.profile.listener;

import android.view.View;
import android.widget.AutoCompleteTextView;

import com.app.gamebox.ui.LoginActivity;

public final class LoginDropdownClick implements View.OnClickListener {
    public final LoginActivity activity;

    @Override
    public final void onClick(View view) {
        AutoCompleteTextView accountInput = LoginActivity.getAccountInput(this.activity);
        // When the activity returns no account input, the click does nothing.
        if (accountInput != null) {
            accountInput.showDropDown();
        }

    }

    public LoginDropdownClick(LoginActivity activity) {
        super();
        this.activity = activity;
    }

}
