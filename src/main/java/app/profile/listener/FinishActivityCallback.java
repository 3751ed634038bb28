/*
 * Finishes EditInformationActivity when the user confirms an XPopup confirm dialog, closing the
 * activity captured at construction.
 */
package app.profile.listener;

import com.app.gamebox.ui.EditInformationActivity;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public final class FinishActivityCallback implements OnConfirmListener {

    public final EditInformationActivity activity;


    public FinishActivityCallback(EditInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        activity.finish();
    }
}
