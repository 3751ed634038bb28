package app.profile.listener;

import com.app.gamebox.listener.AgeSelectedListener;
import com.app.gamebox.ui.EditInformationActivity;

/**
 * Maps the gender dialog choice to a code: "女" gives 2, and anything else, including null or
 * empty, gives 1.
 */
public final class AgeSelectListener implements AgeSelectedListener {

    public final AgePickerClickListener owner;

    public AgeSelectListener(AgePickerClickListener owner2) {
        owner = owner2;
    }

    @Override
    public void onSelect(String age) {
        if (!android.text.TextUtils.isEmpty(age)) {
            if (age.equals("女")) {
                EditInformationActivity.applyGender(this.owner.activity, 2);
            } else {
                EditInformationActivity.applyGender(this.owner.activity, 1);
            }
        } else {
            EditInformationActivity.applyGender(this.owner.activity, 1);
        }
    }
}
