/*
 * Turns the text picked in GenderDialog into a numeric gender code and applies it to the activity
 * reached through owner.
 */
package app.profile.listener;

import com.app.gamebox.listener.GenderSelectedListener;
import com.app.gamebox.ui.EditInformationActivity;

public final class GenderSelectListener implements GenderSelectedListener {

    public final GenderPickerClickListener owner;

    public GenderSelectListener(GenderPickerClickListener genderPicker) {
        owner = genderPicker;
    }

    @Override
    public void onSelect(String gender) {
        // Only the exact text 女 gives code 2; any other text, an empty string or null all give
        // code 1.
        if (!android.text.TextUtils.isEmpty(gender)) {
            if (gender.equals("女")) {
                EditInformationActivity.applyGender(this.owner.activity, 2);
            } else {
                EditInformationActivity.applyGender(this.owner.activity, 1);
            }
        } else {
            EditInformationActivity.applyGender(this.owner.activity, 1);
        }
    }
}
