/*
 * Item-click handler for the register screen's account list that only logs the account history
 * entry at the clicked position.
 */
package app.profile.listener;

import android.view.View;
import android.widget.AdapterView;

import app.download.Logger;
import com.app.gamebox.ui.RegisterActivity;

public final class RegisterAccountListener implements AdapterView.OnItemClickListener {
     public final RegisterActivity activity;

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String[] history = RegisterActivity.getAccountHistory(this.activity);
        // The click position is used directly as an index into the history array.
        Logger.logError("account---" + (history != null ? history[position] : null));
    }

   public RegisterAccountListener(RegisterActivity parent) {
        super();
        this.activity = parent;
    }
}
