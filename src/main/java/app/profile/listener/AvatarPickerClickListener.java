package app.profile.listener;

import android.content.Context;
import android.view.View;

import app.quaneza.PhotoSelectDialog;
import a.i.c.a_2.a_3;
import a.i.c.b.k;
import com.app.gamebox.ui.EditInformationActivity;

/**
 * Opens the popup that asks where a new avatar should come from.
 */
public final class AvatarPickerClickListener implements View.OnClickListener {

    public final EditInformationActivity activity;


    public AvatarPickerClickListener(EditInformationActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void onClick(View v) {
        Context it = EditInformationActivity.getActivityContext(activity);
        a_3 xBuilder = new a_3(it);
        // Passes false to the builder, as the gender picker does.
        xBuilder.a(false);
        Context activityContext = EditInformationActivity.getActivityContext(activity);
        if (activityContext == null) {
            throw new NullPointerException();
        }
        // The source choice is handled by the source listener, which may open a second popup.
        k popup = new PhotoSelectDialog(activityContext, new AvatarSourceSelectListener(this));
        xBuilder.a(popup);
        popup.r();
    }
}
