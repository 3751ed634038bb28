package app.profile.listener;

import android.view.View;

import com.app.gamebox.ui.EditAddressActivity;

import app.download.helper.ActivityHelper;

public final class AddressCloseClickListener implements View.OnClickListener {
    public final EditAddressActivity activity;

    public AddressCloseClickListener(EditAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The keyboard is hidden before closing the picker so it does not stay over the screen.
        ActivityHelper.hideKeyboard(activity);
        a.c.a.f.g_2 picker = activity.getAreaPicker();
        if (picker != null) {
            picker.m();
        }
    }
}
