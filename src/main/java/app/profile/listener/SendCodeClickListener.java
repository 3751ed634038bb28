/*
 * Starts pay-password verification for MyProfileActivity. It requests a code for the captured
 * login result's mobile, then opens a VerificationCodeDialog for that number. The dialog's input
 * goes to a VerifyCodeCallback that holds this listener as its parent and reaches the activity and
 * bean through it.
 */
package app.profile.listener;

import android.content.Context;
import android.view.View;

import com.app.gamebox.bean.LoginResultBean;
import com.app.gamebox.ui.MyProfileActivity;

import app.quaneza.VerificationCodeDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

public final class SendCodeClickListener implements View.OnClickListener {

    public final LoginResultBean bean;
    public final MyProfileActivity activity;


    public SendCodeClickListener(LoginResultBean bean, MyProfileActivity activity) {
        this.bean = bean;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        // The code request goes out before the entry dialog is built, so the number shown and the
        // number texted are the same bean value.
        MyProfileActivity.dispatchPayPasswordCode(activity, bean.getMobile());
        XPopup.Builder xBuilder = new XPopup.Builder(MyProfileActivity.getActivityContext(activity));
        Context activityContext = MyProfileActivity.getActivityContext(activity);
        if (activityContext == null) {
            throw new NullPointerException();
        }
        BasePopupView mDialog = new VerificationCodeDialog(activityContext, bean.getMobile(), new VerifyCodeCallback(this));
        xBuilder.asCustom(mDialog);
        // The popup returned by show is stored on the activity as its pay-password dialog.
        MyProfileActivity.setPayPasswordDialog(activity, mDialog.show());
    }
}
