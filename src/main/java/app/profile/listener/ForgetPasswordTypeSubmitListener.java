package app.profile.listener;

import android.content.Context;
import android.view.View;

import app.quaneza.VerificationCodeDialog;
import com.app.gamebox.ui.ForgetPasswordTypeActivity;
import d.e.b.h_2;

/**
 * On confirmation, resends the code to the stored mobile and opens the code-entry dialog.
 */
public final class ForgetPasswordTypeSubmitListener implements View.OnClickListener {
    public final ForgetPasswordTypeCheckListener outer;

    public final void onClick(View v) {
        ForgetPasswordTypeActivity activity = this.outer.activity;
        // The code is requested before the dialog is shown, so the user can enter it as soon as it
        // arrives.
        ForgetPasswordTypeActivity.resendCode(activity, ForgetPasswordTypeActivity.getMobile(activity));
        ForgetPasswordTypeActivity target = this.outer.activity;
        Context builderContext = ForgetPasswordTypeActivity.getContext(target);
        a.i.c.a_2.a_3 builder = new a.i.c.a_2.a_3(builderContext);
        Context context = ForgetPasswordTypeActivity.getContext(this.outer.activity);
        // A missing context throws here, after the code request was already sent.
        if (context == null) {
            h_2.a();
            throw null;
        }

        a.i.c.b.k dialog = new VerificationCodeDialog(context, ForgetPasswordTypeActivity.getMobile(this.outer.activity), this.outer.activity);
        builder.a(dialog);
        // The shown dialog is stored on the activity so it can be closed later.
        ForgetPasswordTypeActivity.setDialog(target, dialog.r());
    }

    public ForgetPasswordTypeSubmitListener(ForgetPasswordTypeCheckListener parent) {
        super();
        this.outer = parent;
    }
}
