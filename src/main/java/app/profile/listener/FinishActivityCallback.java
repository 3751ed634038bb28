package app.profile.listener;

import a.i.c.e.c_2;
import com.app.gamebox.ui.EditInformationActivity;

/**
 * Dialog callback that finishes the edit screen, for example after the user confirms leaving.
 */
public final class FinishActivityCallback implements c_2 {

    public final EditInformationActivity activity;


    public FinishActivityCallback(EditInformationActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void a() {
        activity.finish();
    }
}
