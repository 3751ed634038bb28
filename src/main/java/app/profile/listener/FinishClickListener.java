/*
 * Closes MyProfileActivity on click by calling finish on the activity captured at construction;
 * nothing is saved first.
 */
package app.profile.listener;

import android.view.View;

import com.app.gamebox.ui.MyProfileActivity;

public final class FinishClickListener implements View.OnClickListener {

    public final MyProfileActivity activity;


    public FinishClickListener(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        activity.finish();
    }
}
