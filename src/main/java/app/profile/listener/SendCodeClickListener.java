package app.profile.listener;

import android.content.Context;
import android.view.View;

import com.app.gamebox.bean.LoginResultBean;
import com.app.gamebox.ui.MyProfileActivity;

import app.quaneza.VerificationCodeDialog;
import a.i.c.a_2.a_3;
import a.i.c.b.k;

/**
 * Sends a pay-password code to the bound mobile and then opens the dialog to enter it.
 */
public final class SendCodeClickListener implements View.OnClickListener {

    public final LoginResultBean bean;
    public final MyProfileActivity activity;


    public SendCodeClickListener(LoginResultBean bean, MyProfileActivity activity) {
        this.bean = bean;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        // The code is requested before the dialog is shown, so it is already on its way when the
        // input appears.
        MyProfileActivity.dispatchPayPasswordCode(activity, bean.getMobile());
        Context it2 = MyProfileActivity.getActivityContext(activity);
        a_3 xBuilder = new a_3(it2);
        Context activityContext = MyProfileActivity.getActivityContext(activity);
        if (activityContext == null) {
            throw new NullPointerException();
        }
        k mDialog = new VerificationCodeDialog(activityContext, bean.getMobile(), new VerifyCodeCallback(this));
        xBuilder.a(mDialog);
        // The activity keeps the shown dialog so it can close it later.
        MyProfileActivity.setPayPasswordDialog(activity, mDialog.r());
    }
}
