/*
 * Forwards a click on the edit screen to EditInformationActivity.invokeConfirmExit and keeps no
 * state beyond the activity reference.
 */
package app.profile.listener;

import android.view.View;

import com.app.gamebox.ui.EditInformationActivity;

public final class EditInfoClickListener implements View.OnClickListener {

    public final EditInformationActivity activity;


    public EditInfoClickListener(EditInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        EditInformationActivity.invokeConfirmExit(activity);
    }
}
