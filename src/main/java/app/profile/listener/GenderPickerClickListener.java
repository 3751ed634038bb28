/*
 * Shows the gender choice dialog for EditInformationActivity. GenderDialog reports the pick to a
 * GenderSelectListener, which holds this listener as owner so it can reach the activity and store
 * the gender code.
 */
package app.profile.listener;

import android.content.Context;

import com.allen.library.SuperTextView;
import com.app.gamebox.ui.EditInformationActivity;

import app.quaneza.GenderDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

public final class GenderPickerClickListener implements SuperTextView.OnSuperTextViewClickListener {

    public final EditInformationActivity activity;


    public GenderPickerClickListener(EditInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClickListener(SuperTextView v) {
        XPopup.Builder xBuilder = new XPopup.Builder(EditInformationActivity.getActivityContext(activity));
        // Touching outside the dialog does not dismiss it.
        xBuilder.dismissOnTouchOutside(false);
        Context activityContext = EditInformationActivity.getActivityContext(activity);
        // A null activity context throws before the dialog is built.
        if (activityContext == null) {
            throw new NullPointerException();
        }
        BasePopupView mDialog = new GenderDialog(activityContext, new GenderSelectListener(this));
        xBuilder.asCustom(mDialog);
        mDialog.show();
    }
}
