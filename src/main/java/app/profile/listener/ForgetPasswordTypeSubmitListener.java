/*
 * Confirm action of the forget-password dialog. It asks the activity to resend the code to the
 * stored mobile number, then shows a VerificationCodeDialog for that number and stores the shown
 * popup on the activity through setCodeDialog.
 */
package app.profile.listener;

import android.content.Context;
import android.view.View;

import app.quaneza.VerificationCodeDialog;
import com.app.gamebox.ui.ForgetPasswordTypeActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

public final class ForgetPasswordTypeSubmitListener implements View.OnClickListener {
    public final ForgetPasswordTypeCheckListener outer;

    public final void onClick(View v) {
        ForgetPasswordTypeActivity activity = this.outer.activity;
        // resendCode is called before the context check below, so it runs even when that check
        // then throws.
        ForgetPasswordTypeActivity.resendCode(activity, ForgetPasswordTypeActivity.getMobile(activity));
        XPopup.Builder builder = new XPopup.Builder(ForgetPasswordTypeActivity.getContext(activity));
        Context context = ForgetPasswordTypeActivity.getContext(this.outer.activity);
        if (context == null) {
            throw new NullPointerException();
        }

        BasePopupView dialog = new VerificationCodeDialog(context, ForgetPasswordTypeActivity.getMobile(this.outer.activity), this.outer.activity);
        builder.asCustom(dialog);
        ForgetPasswordTypeActivity.setCodeDialog(activity, dialog.show());
    }

    public ForgetPasswordTypeSubmitListener(ForgetPasswordTypeCheckListener parent) {
        super();
        this.outer = parent;
    }
}
