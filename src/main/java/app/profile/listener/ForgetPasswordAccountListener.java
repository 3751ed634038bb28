/*
 * Item-click handler for the forget-password account list that only logs the history entry at the
 * clicked position; it changes no state.
 */
package app.profile.listener;

import android.view.View;
import android.widget.AdapterView;

import app.download.Logger;
import com.app.gamebox.ui.ForgetPasswordActivity;

public final class ForgetPasswordAccountListener implements AdapterView.OnItemClickListener {
    public final ForgetPasswordActivity activity;

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String[] history = ForgetPasswordActivity.getUserNameHistory(this.activity);
        // The click position indexes straight into the history array, so the list's items must
        // line up with that array.
        Logger.logError("account---" + (history != null ? history[position] : null));
    }

    public ForgetPasswordAccountListener(ForgetPasswordActivity parent) {
        super();
        this.activity = parent;
    }
}
