/*
 * Forwards a tap on the reset-pay-password row to MyProfileActivity.triggerMobileClick, keeping no
 * state beyond the activity reference.
 */
package app.profile.listener;

import com.allen.library.SuperTextView;
import com.app.gamebox.ui.MyProfileActivity;

public final class ResetPayPasswordClickListener implements SuperTextView.OnSuperTextViewClickListener {

    public final MyProfileActivity activity;


    public ResetPayPasswordClickListener(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClickListener(SuperTextView v) {
        MyProfileActivity.triggerMobileClick(activity);
    }
}
