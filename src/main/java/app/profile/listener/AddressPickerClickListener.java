package app.profile.listener;

import android.view.View;

import com.app.gamebox.ui.EditAddressActivity;

import app.base.common.util.screen.KeyboardUtil;
import com.bigkoo.pickerview.view.BasePickerView;

/**
 * Opens the area picker for the address editor; before the picker exists, a click only hides the
 * keyboard.
 */
public final class AddressPickerClickListener implements View.OnClickListener {
    public final EditAddressActivity activity;

    public AddressPickerClickListener(EditAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The keyboard is hidden before showing the picker so it does not stay over the screen.
        KeyboardUtil.hideKeyboard(activity);
        BasePickerView picker = activity.getAreaPicker();
        if (picker != null) {
            picker.show();
        }
    }
}
