/*
 * Handles a tap on the bind-phone row of MyProfileActivity. It reads the mobile number from the
 * stored login result and starts BindPhoneActivity only when no number is stored, using the
 * activity's bind-phone request code.
 */
package app.profile.listener;

import android.content.Intent;
import android.text.TextUtils;

import app.shell.DataStore;
import com.allen.library.SuperTextView;
import com.app.gamebox.bean.LoginResultBean;
import com.app.gamebox.ui.BindPhoneActivity;
import com.app.gamebox.ui.MyProfileActivity;

public final class BindPhoneClickListener implements SuperTextView.OnSuperTextViewClickListener {

    public final MyProfileActivity activity;


    public BindPhoneClickListener(MyProfileActivity activity) {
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
        // TextUtils.isEmpty covers both null and empty. A missing DataStore, login result or
        // mobile therefore counts as unbound, and a bound number makes the tap do nothing.
        if (TextUtils.isEmpty(mobile)) {
            Intent intent = new Intent(activity, BindPhoneActivity.class);
            activity.startActivityForResult(intent, MyProfileActivity.getBindPhoneRequestCode(activity));
        }
    }
}
