/*
 * Handles a tap on an account-history row by logging the account at the tapped position with the
 * prefix "account---". LoginActivity supplies the history array.
 */
package app.profile.listener;

import android.view.View;
import android.widget.AdapterView;

import app.download.Logger;
import com.app.gamebox.ui.LoginActivity;

public final class AccountItemClickListener implements AdapterView.OnItemClickListener {

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StringBuilder builder = (new StringBuilder()).append("account---");
        // The history array is fetched again on every tap, so the position indexes the array as it
        // stands at that moment.
        String[] accounts = LoginActivity.getAccountHistory(this.activity);
        // A null history appends a null, so the log reads "account---null".
        Logger.logError(builder.append(accounts != null ? accounts[position] : null).toString());
    }

    public final LoginActivity activity;


    public AccountItemClickListener(LoginActivity activity) {
        super();
        this.activity = activity;
    }

}
