/*
 * Starts the avatar chooser. A click shows a PhotoSelectDialog, and the row the user picks there
 * goes to an AvatarSourceSelectListener. That listener keeps this object as its parent so it can
 * reach the activity.
 */
package app.profile.listener;

import android.content.Context;
import android.view.View;

import app.quaneza.PhotoSelectDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.app.gamebox.ui.EditInformationActivity;

public final class AvatarPickerClickListener implements View.OnClickListener {

    public final EditInformationActivity activity;


    public AvatarPickerClickListener(EditInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        XPopup.Builder xBuilder = new XPopup.Builder(EditInformationActivity.getActivityContext(activity));
        // Touching outside the source dialog is set not to dismiss it.
        xBuilder.dismissOnTouchOutside(false);
        Context activityContext = EditInformationActivity.getActivityContext(activity);
        // A null activity context throws right away, so no dialog is built without an activity.
        if (activityContext == null) {
            throw new NullPointerException();
        }
        BasePopupView popup = new PhotoSelectDialog(activityContext, new AvatarSourceSelectListener(this));
        xBuilder.asCustom(popup);
        popup.show();
    }
}
