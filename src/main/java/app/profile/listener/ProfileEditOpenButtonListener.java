/*
 * Opens EditInformationActivity from MyProfileActivity on click, starting it through the
 * activity's context. When that context is null, the intent is built but never started, so the
 * click does nothing. It behaves the same as ProfileEditOpenClickListener.
 */
package app.profile.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.app.gamebox.ui.EditInformationActivity;
import com.app.gamebox.ui.MyProfileActivity;

public final class ProfileEditOpenButtonListener implements View.OnClickListener {

    public final MyProfileActivity activity;


    public ProfileEditOpenButtonListener(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        Intent intent = new Intent(MyProfileActivity.getActivityContext(activity), EditInformationActivity.class);
        Context activityContext = MyProfileActivity.getActivityContext(activity);
        if (activityContext != null) {
            activityContext.startActivity(intent);
        }
    }
}
