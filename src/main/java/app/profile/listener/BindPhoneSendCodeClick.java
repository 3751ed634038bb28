/*
 * Click handler that asks the bind-phone screen to request a verification code. All the work is
 * done by a static helper on BindPhoneActivity, which takes the activity as its argument.
 */
package app.profile.listener;

import android.view.View;

import com.app.gamebox.ui.BindPhoneActivity;

public final class BindPhoneSendCodeClick implements View.OnClickListener {
    public final BindPhoneActivity activity;

    @Override
    public final void onClick(View view) {
        BindPhoneActivity.requestVerificationCodeFrom(this.activity);
    }

    public BindPhoneSendCodeClick(BindPhoneActivity activity) {
        super();
        this.activity = activity;
    }

}
