/*
 * Receives events from the pay-password code dialog that SendCodeClickListener opens. A completed
 * entry is sent for checking, and a retry asks the activity to send the code again.
 */
package app.profile.listener;

import app.shell.DataStore;
import com.app.gamebox.bean.LoginResultBean;
import com.app.gamebox.listener.VerificationCodeListener;
import com.app.gamebox.ui.MyProfileActivity;
import com.app.gamebox.viewmodel.PayPasswordViewModel;

public final class VerifyCodeCallback implements VerificationCodeListener {

    public final SendCodeClickListener parent;

    public VerifyCodeCallback(SendCodeClickListener sendCodeListener) {
        parent = sendCodeListener;
    }

    @Override
    public void onInputComplete(String content) {
        DataStore dataStore = DataStore.Companion.getInstanceLazy();
        if (dataStore != null) {
            LoginResultBean loginResult = dataStore.getLoginResult();
            if (loginResult != null) {
                PayPasswordViewModel payPasswordViewModel = MyProfileActivity.getPayPasswordViewModel(parent.activity);
                if (payPasswordViewModel != null) {
                    // The code is checked against the mobile in the current DataStore login
                    // result, and a null at any link in that chain drops the entry.
                    payPasswordViewModel.verifyCode(loginResult.getMobile(), content);
                }
            }
        }
    }

    @Override
    public void retrySend() {
        // A resend uses the mobile of the bean the parent listener captured, not the current
        // DataStore value.
        MyProfileActivity.dispatchPayPasswordCode(parent.activity, parent.bean.getMobile());
    }
}
