package app.profile.listener;

import android.content.Context;

import com.allen.library.SuperTextView;
import com.app.gamebox.ui.EditInformationActivity;

import app.quaneza.GenderDialog;
import a.i.c.a_2.a_3;
import a.i.c.b.k;

/**
 * Opens the gender picker dialog for the profile editor.
 */
public final class AgePickerClickListener implements SuperTextView.k {

    public final EditInformationActivity activity;


    public AgePickerClickListener(EditInformationActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void a(SuperTextView v) {
        Context it = EditInformationActivity.getActivityContext(activity);
        a_3 xBuilder = new a_3(it);
        // Passes false to the dialog builder, the same value the avatar picker uses.
        xBuilder.a(false);
        Context activityContext = EditInformationActivity.getActivityContext(activity);
        // A null context fails here rather than building the dialog without one.
        if (activityContext == null) {
            throw new NullPointerException();
        }
        k mDialog = new GenderDialog(activityContext, new AgeSelectListener(this));
        xBuilder.a(mDialog);
        mDialog.r();
    }
}
