/*
 * Drives the reset-password row of MyProfileActivity. A mobile check chooses between two paths. On
 * the confirm path, the login result goes to ResetPasswordConfirmListener, which sends the code to
 * that bean's mobile and opens the code entry dialog.
 */
package app.profile.listener;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.quaneza.ConfirmDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import app.shell.DataStore;
import com.allen.library.SuperTextView;
import com.app.gamebox.bean.LoginResultBean;
import com.app.gamebox.ui.BindPhoneActivity;
import com.app.gamebox.ui.MyProfileActivity;

/**
 * Reset-password row. With no bound number it opens the bind screen; with one it asks to confirm
 * before starting the reset-password code flow.
 */
public final class ResetPasswordClickListener implements SuperTextView.OnSuperTextViewClickListener {

    public final MyProfileActivity activity;


    public ResetPasswordClickListener(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClickListener(SuperTextView v) {
        DataStore dataStore = DataStore.Companion.getInstanceLazy();
        String mobile = null;
        LoginResultBean loginResult = dataStore != null ? dataStore.getLoginResult() : null;
        if (loginResult != null) {
            mobile = loginResult.getMobile();
        }
        // A null DataStore, login result or mobile, or an empty mobile, all count as not bound.
        if (TextUtils.isEmpty(mobile)) {
            Intent intent = new Intent(activity, BindPhoneActivity.class);
            // The request code is the same one BindPhoneClickListener uses, so both rows start the
            // bind screen the same way.
            activity.startActivityForResult(intent, MyProfileActivity.getBindPhoneRequestCode(activity));
            return;
        }
        // The store is read again on the confirm path. If it or its login result is now null, or
        // the activity context is null, no dialog appears.
        DataStore accountStore = DataStore.Companion.getInstanceLazy();
        if (accountStore != null) {
            LoginResultBean result = accountStore.getLoginResult();
            if (result != null && MyProfileActivity.getActivityContext(activity) != null) {
                XPopup.Builder xBuilder = new XPopup.Builder(MyProfileActivity.getActivityContext(activity));
                Context activityContext = MyProfileActivity.getActivityContext(activity);
                if (activityContext == null) {
                    throw new NullPointerException();
                }
                // The login result read here is what supplies the mobile number the reset code is
                // sent to.
                BasePopupView confirmPopup = new ConfirmDialog(activityContext, new ResetPasswordConfirmListener(result, this));
                xBuilder.asCustom(confirmPopup);
                confirmPopup.show();
            }
        }
    }
}
