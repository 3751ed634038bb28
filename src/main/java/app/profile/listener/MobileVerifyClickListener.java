package app.profile.listener;

import android.content.Context;
import android.view.View;

import app.quaneza.VerificationCodeDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.app.gamebox.bean.LoginResultBean;
import com.app.gamebox.ui.MyProfileActivity;

/**
 * Confirm button in the change-mobile dialog. It sends a forget-flow code to the current mobile
 * and opens the dialog to enter it.
 */
public final class MobileVerifyClickListener implements View.OnClickListener {

    public final LoginResultBean bean;
    public final MobileBindClickListener parent;

    public MobileVerifyClickListener(LoginResultBean bean, MobileBindClickListener parent2) {
        this.bean = bean;
        parent = parent2;
    }

    @Override
    public final void onClick(View it) {
        MyProfileActivity.dispatchForgetCode(parent.activity, bean.getMobile());
        Context it2 = MyProfileActivity.getActivityContext(parent.activity);
        XPopup.Builder xBuilder = new XPopup.Builder(it2);
        Context activityContext = MyProfileActivity.getActivityContext(parent.activity);
        if (activityContext == null) {
            throw new NullPointerException();
        }
        // The activity itself receives the entered code, unlike the pay-password flow, which uses
        // its own callback.
        BasePopupView supperDialog = new VerificationCodeDialog(activityContext, bean.getMobile(), parent.activity);
        xBuilder.asCustom(supperDialog);
        // The activity keeps the dialog so it can close it later.
        MyProfileActivity.setForgetDialog(parent.activity, supperDialog.show());
    }
}
