/*
 * Asks the forget-password view model for a fresh identify code when clicked, and does nothing if
 * the activity has no view model. ForgetPasswordNextClickListener later reads its gvid from that
 * same view model.
 */
package app.profile.listener;

import android.view.View;

import com.app.gamebox.ui.ForgetPasswordActivity;
import com.app.gamebox.viewmodel.ForgetViewModel;

public final class ForgetPasswordCaptchaRefreshListener implements View.OnClickListener {

    public final ForgetPasswordActivity activity;


    public ForgetPasswordCaptchaRefreshListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ForgetViewModel viewModel = ForgetPasswordActivity.getViewModel(activity);
        if (viewModel != null) {
            viewModel.fetchIdentifyCode();
        }
    }
}
