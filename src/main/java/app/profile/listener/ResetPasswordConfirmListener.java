/*
 * Runs from the ConfirmDialog that ResetPasswordClickListener opens. It reaches MyProfileActivity
 * through that parent and takes the mobile from the login result captured when the dialog was
 * built.
 */
package app.profile.listener;

import android.content.Context;
import android.view.View;

import app.quaneza.VerificationCodeDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.app.gamebox.bean.LoginResultBean;
import com.app.gamebox.ui.MyProfileActivity;

/**
 * Confirm button in the reset-password dialog. It sends a forget-flow code to the current mobile
 * and opens the dialog to enter it.
 */
public final class ResetPasswordConfirmListener implements View.OnClickListener {

    public final LoginResultBean bean;
    public final ResetPasswordClickListener parent;

    public ResetPasswordConfirmListener(LoginResultBean bean, ResetPasswordClickListener resetListener) {
        this.bean = bean;
        parent = resetListener;
    }

    @Override
    public final void onClick(View it) {
        // The forget code is requested before the entry dialog is created.
        MyProfileActivity.dispatchForgetCode(parent.activity, bean.getMobile());
        XPopup.Builder xBuilder = new XPopup.Builder(MyProfileActivity.getActivityContext(parent.activity));
        Context activityContext = MyProfileActivity.getActivityContext(parent.activity);
        if (activityContext == null) {
            throw new NullPointerException();
        }
        // The activity itself is passed as the dialog's third argument, where
        // SendCodeClickListener passes a VerifyCodeCallback.
        BasePopupView codePopup = new VerificationCodeDialog(activityContext, bean.getMobile(), parent.activity);
        xBuilder.asCustom(codePopup);
        // show returns the popup, which is stored on the activity so the activity keeps a handle
        // to the open forget dialog.
        MyProfileActivity.setForgetDialog(parent.activity, codePopup.show());
    }
}
